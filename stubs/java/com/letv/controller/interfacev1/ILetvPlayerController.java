// Stands in for the maker's player SDK: the controller layer the app hands its context and player to.
package com.letv.controller.interfacev1;

import com.letv.controller.PlayContext;
import com.letv.universal.iplay.ISplayer;

public interface ILetvPlayerController {

	void setPlayContext(PlayContext playContext);

	void setPlayer(ISplayer player);
}
