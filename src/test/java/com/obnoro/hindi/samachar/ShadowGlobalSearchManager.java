package com.obnoro.hindi.samachar;

import android.app.SearchManager;
import android.app.SearchableInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's search service answers null for the global searchables, where a device answers with
 * a list; here, as on a device with no global search provider, the list is empty.
 */
@Implements(SearchManager.class)
public class ShadowGlobalSearchManager extends ShadowSearchManager {
	@Implementation
	protected List<SearchableInfo> getSearchablesInGlobalSearch() {
		return new ArrayList<SearchableInfo>();
	}
}
