package base;

import org.json.JSONObject;

/**
 * Base of the card entries (views, actions, params): each holds one JSON object and serialises to
 * its text, which is how a nested entry appears inside its parent's JSON.
 */
public abstract class JsonBuilder {
    public final Object json = new JSONObject();

    @Override
    public String toString() {
        return json.toString();
    }
}
