/* Stand-in for Google+ People (not served here): the local player has no profile and sees nobody. */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;

public class People {

	public interface LoadPeopleResult extends Result {
	}

	public PendingResult<LoadPeopleResult> loadVisible(GoogleApiClient client, String pageToken) {
		return new PendingResult<LoadPeopleResult>(new LoadPeopleResult() {
			@Override
			public Status getStatus() {
				return new Status(0);
			}
		});
	}

	public Person getCurrentPerson(GoogleApiClient client) {
		return null;
	}
}
