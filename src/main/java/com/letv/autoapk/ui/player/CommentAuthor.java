package com.letv.autoapk.ui.player;

import com.letv.autoapk.base.data.BaseInfo;

/** A comment's author: name (title) and avatar (imageUrl). */
public class CommentAuthor extends BaseInfo {
}
