package app.json.tasks;

import android.util.JsonReader;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

import common.TaskConstants;

public final class JsonReadContinuation implements JsonReaders.JsonReadFunction, Continuation {

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(final Task task) {
        // Touches the shared constant so its class gets initialised; the result is fixed.
        Object value = TaskConstants.VALUE;
        // Autoboxed to Integer; the task is never read, so success or failure both yield -1.
        return -1;
    }

    @Override // app.json.tasks.JsonReaders$JsonReadFunction
    public final Object readJson(final JsonReader jsonReader) throws IOException {
        // Any IOException from reading reaches the caller unchanged.
        return JsonReaders.read(jsonReader);
    }
}
