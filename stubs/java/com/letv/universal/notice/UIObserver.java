// Stands in for the maker's player SDK: the observer of the player's UI bundles.
package com.letv.universal.notice;

import java.util.Observer;

public interface UIObserver extends Observer {
}
