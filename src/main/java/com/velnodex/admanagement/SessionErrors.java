package com.velnodex.admanagement;

import com.velnodex.admanagement.util.ConversionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class SessionErrors<T extends SessionErrors.Error> {

	/**
	 * Single add, get and clear calls are atomic. Iteration needs the list lock, as in copy.
	 */
	private final List<T> listOfErrors = Collections.synchronizedList(new ArrayList<>());

	/**
	 * Contains a session error/warning
	 */
	public abstract static class Error {

		/**
		 * When the error occurred, as a UTC timestamp.
		 */
		private final String utcTimestamp = ConversionUtils.millisToUTCTimestamp(System.currentTimeMillis());

		public String getUtcTimestamp() {
			return utcTimestamp;
		}

		/**
		 * @return Return a JSON representation of all the error details of this object.
		 */
		public abstract String toJsonString();

	}

	/**
	 * @param sessionError Session error to add
	 */
	public void add(T sessionError) {
		listOfErrors.add(sessionError);
	}

	public void clear() {
		listOfErrors.clear();
	}

	/**
	 * @return A copy of the list of errors
	 */
	public List<T> copy() {
		List<T> copyOfList;
		// The list lock is held while copying, so no add or clear interleaves with the copy.
		synchronized (listOfErrors) {
			copyOfList = new ArrayList<>(listOfErrors);
		}
		return copyOfList;
	}

	public T get(int index) {
		return listOfErrors.get(index);
	}

	public boolean isEmpty() {
		return listOfErrors.isEmpty();
	}

	public int size() {
		return listOfErrors.size();
	}

}
