package com.chat.sdk.impl.bean;

import com.core.bean.nominate.NominateListBean;
import com.google.gson.annotations.SerializedName;

/**
 * A message of a match chat room, as the chat server sends it (id, room, userId, nickName,
 * avatar, content, time in ms). messageType 3 marks a message that carries a recommendation
 * (nominate); other messages are plain text.
 */
public class MatchChatBean {
    public long id;
    public String room;
    public String userId;
    @SerializedName("nickName")
    public String userName;
    @SerializedName("avatar")
    public String userPhoto;
    @SerializedName("content")
    public String messageContent;
    public long time;
    public int messageType;
    public NominateListBean.Nominate nominate;

    public MatchChatBean() {
    }

    /**
     * A text message to send to a room.
     */
    public MatchChatBean(String room, String messageContent) {
        this.room = room;
        this.messageContent = messageContent;
    }

    public NominateListBean.Nominate getNominate() {
        return nominate;
    }
}
