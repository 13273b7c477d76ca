// Stand-in for the Firebase Realtime Database client: a path in FirebaseDatabase's tree. Values
// are stored as the JSON of their public fields; listeners are called on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Unlike Firebase, no check here rejects names containing '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /**
     * This returns void, unlike Firebase, whose setValue returns a Task<Void>.
     */
    public void setValue(Object value) {
        String[] names = path.split("/");
        JsonObject parent = database.root;
        for (int i = 0; i < names.length - 1; i++) {
            if (!(parent.get(names[i]) instanceof JsonObject)) {
                parent.add(names[i], new JsonObject());
            }
            parent = parent.getAsJsonObject(names[i]);
        }
        parent.add(names[names.length - 1], new Gson().toJsonTree(value));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement node = database.root;
        for (String name : path.split("/")) {
            node = node instanceof JsonObject ? ((JsonObject) node).get(name) : null;
        }
        DataSnapshot snapshot = new DataSnapshot(node);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
