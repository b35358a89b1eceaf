package com.lanrizo._102.util;

/**
 *
 * statushandler interface
 * a class who is interested in implementing a status messages handler has to
 * implement this interface
 *
 */
public interface StatusHandler
{
	/**
	 * The one-argument forms pass only a description (setMessage) or only a value (setProgress).
	 */
	public void setMessage(String description, String value);

	public void setMessage(String description);

	public void setProgress(String description, String value);

	public void setProgress(String value);

	public void setError(String description, String value);
};
