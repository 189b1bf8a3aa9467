/*
 * Result that marks a failed effect run, carrying its exception.
 */
package annoying.app.audio;

public final class FilterError extends FilterResult {
	public FilterError(Exception exception) {
		super(exception);
	}

	@Override
	public final boolean isError() {
		return true;
	}
}
