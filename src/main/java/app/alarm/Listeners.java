package app.alarm;

// Marker interfaces without members.
public interface Listeners
{
	/**
	 * Nested interfaces are implicitly public and static.
	 */
	public interface Listener
	{
	}


	public interface Callback
	{
	}


	public interface Observer
	{
	}

}
