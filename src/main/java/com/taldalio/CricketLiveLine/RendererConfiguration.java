/*
 * An empty configuration object that is passed to Renderer.enable.
 */
package com.taldalio.CricketLiveLine;

public class RendererConfiguration {
}
