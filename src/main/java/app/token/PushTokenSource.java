/*
 * Fetches a token asynchronously as a Task, reads one synchronously, or deletes it.
 */
package app.token;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface PushTokenSource {

    @NonNull
    Task<String> fetchToken();

    String getToken();

    void deleteToken();
}
