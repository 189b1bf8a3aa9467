package annoying.app.audio;

/**
 * This class represents the result of the encoding
 * process. It is up to the listener logic to handle this properly.
 */
public class FilterResult {
	private Object value;
	
	/**
	 * On success value is the last read's frame count; for FilterError it is the exception.
	 */
	public FilterResult(Object value) {
		this.value=value;
	}

	/**
	 * @return whether the result object is an error returned by the underlying encoding process
	 */
	public boolean isError() {
		return false;
	}
	
	/**
	 * @return the underlying object
	 */
	public final Object getValue() {
		return this.value;
	}
}
