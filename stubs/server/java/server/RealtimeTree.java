// Stand-in for the app's realtime data tree: one JSON tree held in memory, read and written by path.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class RealtimeTree {

    private final JsonObject root;

    RealtimeTree(JsonObject root) {
        this.root = root;
    }

    /** The node at the path (a copy), or JsonNull when absent. */
    synchronized JsonElement get(List<String> path) {
        JsonElement node = root;
        for (String name : path) {
            if (!node.isJsonObject() || !node.getAsJsonObject().has(name)) {
                return JsonNull.INSTANCE;
            }
            node = node.getAsJsonObject().get(name);
        }
        return node.deepCopy();
    }

    /** Replaces the node at the path; null or an empty object removes it, as the realtime database does. */
    synchronized void put(List<String> path, JsonElement value) {
        boolean remove = value == null || value.isJsonNull()
                || (value.isJsonObject() && value.getAsJsonObject().size() == 0);
        List<JsonObject> parents = new ArrayList<>();
        JsonObject node = root;
        for (int i = 0; i < path.size() - 1; i++) {
            parents.add(node);
            JsonElement child = node.get(path.get(i));
            if (child == null || !child.isJsonObject()) {
                if (remove) {
                    return;
                }
                child = new JsonObject();
                node.add(path.get(i), child);
            }
            node = child.getAsJsonObject();
        }
        String last = path.get(path.size() - 1);
        if (!remove) {
            node.add(last, value.deepCopy());
            return;
        }
        node.remove(last);
        // Parents left empty disappear too.
        for (int i = parents.size() - 1; i >= 0 && node.size() == 0; i--) {
            parents.get(i).remove(path.get(i));
            node = parents.get(i);
        }
    }
}
