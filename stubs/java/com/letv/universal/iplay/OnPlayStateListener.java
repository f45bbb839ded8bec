// Stands in for the maker's player SDK: the listener of play state codes.
package com.letv.universal.iplay;

import android.os.Bundle;

public interface OnPlayStateListener {

	void videoState(int state, Bundle bundle);
}
