/*
 * Bundles the flags, venue names and status that a match screen is opened with, so they can travel
 * in a Parcel. It can be built empty and filled field by field, or all at once through the
 * eight-argument constructor. Booleans travel as single bytes and strings as Parcel strings, in an
 * order that differs from the field declarations.
 */
package com.core.bean.match;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchArgBean implements Parcelable {

    /**
     * 状态显示是否是即时比分
     */
    public boolean hasBattleArray;//show LL:  即时比分(MatchBattleArrayBean)
    public String  matchPlaceC;//cnName
    public String  matchPlaceE;//enName

    public boolean hasIntelligence;//show tv: 情报分析
    public boolean hasLive;//show tv:  直播
    public boolean hasChatRoom;//show tv: 聊天室
    public         String           matchStatus;
    public         boolean isRecommend;

    public MatchArgBean(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is hasBattleArray, matchPlaceC, matchPlaceE, isRecommend, hasIntelligence,
        // hasLive, hasChatRoom, matchStatus. isRecommend is fourth here although it is declared
        // last, and the Parcel constructor follows this same order.
        dest.writeByte(this.hasBattleArray ? (byte) 1 : (byte) 0);
        dest.writeString(this.matchPlaceC);
        dest.writeString(this.matchPlaceE);
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasIntelligence ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasLive ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasChatRoom ? (byte) 1 : (byte) 0);
        dest.writeString(this.matchStatus);
    }

    /**
     * Parameters follow the parcel order, not the declaration order; four booleans sit next to
     * each other, so a swapped argument still compiles.
     */
    public MatchArgBean(boolean hasBattleArray, String matchPlaceC, String matchPlaceE, boolean isRecommend,
                        boolean hasIntelligence, boolean hasLive, boolean hasChatRoom,
                        String matchStatus) {
        this.hasBattleArray = hasBattleArray;
        this.matchPlaceC = matchPlaceC;
        this.matchPlaceE = matchPlaceE;
        this.isRecommend = isRecommend;
        this.hasIntelligence = hasIntelligence;
        this.hasLive = hasLive;
        this.hasChatRoom = hasChatRoom;
        this.matchStatus = matchStatus;
    }

    public MatchArgBean(Parcel in) {
        // Any nonzero byte reads as true, so the 1 or 0 written above comes back exactly.
        this.hasBattleArray = in.readByte() != 0;
        this.matchPlaceC = in.readString();
        this.matchPlaceE = in.readString();
        this.isRecommend = in.readByte() != 0;
        this.hasIntelligence = in.readByte() != 0;
        this.hasLive = in.readByte() != 0;
        this.hasChatRoom = in.readByte() != 0;
        this.matchStatus = in.readString();
    }

    public static final Creator<MatchArgBean> CREATOR = new Creator<MatchArgBean>() {
        @Override
        public MatchArgBean createFromParcel(Parcel source) {
            return new MatchArgBean(source);
        }

        @Override
        public MatchArgBean[] newArray(int size) {
            return new MatchArgBean[size];
        }
    };
}
