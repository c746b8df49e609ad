// Stand-in: nav platform's result of a request.
package platform.nav.sdk.api.model.result;

public class Result<T> {

    public enum Status { SUCCESS, FAILURE }

    public final Status status;
    public final T value;

    public Result(Status status, T value) {
        this.status = status;
        this.value = value;
    }
}
