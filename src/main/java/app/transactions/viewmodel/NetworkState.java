/*
 * Request status values the data source posts to its progress LiveData.
 */
package app.transactions.viewmodel;

public enum NetworkState {
    RUNNING,
    SUCCESS,
    FAILED;

    private NetworkState() {
    }
}
