// Stand-in for Minecraft 1.20.1's GsonHelper.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

public class class_3518 {
    public static boolean method_15270(JsonObject json, String key) { // getAsBoolean
        // Stricter than Minecraft, which reads any JSON primitive: a string or number throws here.
        if (!(json.get(key) instanceof JsonPrimitive value) || !value.isBoolean()) throw new JsonSyntaxException("Expected " + key + " to be a Boolean");
        return value.getAsBoolean();
    }
}
