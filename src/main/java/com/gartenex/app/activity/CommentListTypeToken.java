/*
 * Subclasses Gson's TypeToken so the generic List<CommentBean> type survives for parsing a page of
 * comments.
 */
package com.gartenex.app.activity;

import com.google.gson.reflect.TypeToken;
import com.gartenex.app.bean.CommentBean;

import java.util.List;

/**
 * <评论信息反序列化类型>
 */
class CommentListTypeToken extends TypeToken<List<CommentBean>> {
	final CommentPageListener owner;

	/**
	 * 构造方法
	 * @param owner
	 */ CommentListTypeToken(CommentPageListener owner) {
		this.owner = owner;
	}
}
