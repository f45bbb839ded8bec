/*
 * Plain record with package-visible fields and no methods of its own.
 */
package com.letv.autoapk.ui.player;

/** A video's favourite state: status 1 when it is the user's favourite. */
class FavoriteState {
	int status;
	String videoId;
	int collectCount;
}
