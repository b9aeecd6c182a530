/*
 * Callbacks that receive the result of an update check: a newer build, no update, or failure.
 */
package abtupdatechecker;

public abstract class AbstractUpdateHandler {

	public abstract void updateAvailable(String version, int build, String url);

	public abstract void noUpdateAvailable();

	public abstract void updateCheckFailed(Exception e);

}
