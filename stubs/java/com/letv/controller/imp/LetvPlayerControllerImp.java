// Stands in for the maker's player controller layer; the stand-in player needs nothing from it.
package com.letv.controller.imp;

import com.letv.controller.PlayContext;
import com.letv.controller.interfacev1.ILetvPlayerController;
import com.letv.universal.iplay.ISplayer;

public class LetvPlayerControllerImp implements ILetvPlayerController {

	@Override
	public void setPlayContext(PlayContext playContext) {
	}

	@Override
	public void setPlayer(ISplayer player) {
	}
}
