/*
 * Holds the content of one chat notification: the Intent to fire, ticker text, title, body text
 * and large and small icon resource ids. It implements Parcelable so the whole set can be put in a
 * Bundle or Intent. writeToParcel and the Parcel constructor must read and write the fields in the
 * same order.
 */
package com.chat.sdk.impl.notification;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class ChatNotification implements Parcelable {
    /**
     * Intent carried with the notification. It may be null, since writeParcelable and
     * readParcelable both accept null.
     */
    public Intent intent;
    /**
     * 通知栏tickerText
     */
    public String tickerText;

    /**
     * 通知图标(大图标)
     */
    public int largeIconRes;
    /**
     * 标题
     */
    public String contentTitle;
    /**
     * 通知栏内容
     */
    public String contentText;
    /**
     * 通知图标(小图标)
     */
    public int smallIconRes;

    /**
     * Note that the two icon ids come before the title and body text in this parameter list.
     */
    public ChatNotification(Intent intent, String tickerText, int largeIconRes, int smallIconRes, String contentTitle, String contentText) {
        this.intent = intent;
        this.tickerText = tickerText;
        this.largeIconRes = largeIconRes;
        this.smallIconRes = smallIconRes;
        this.contentTitle = contentTitle;
        this.contentText = contentText;
    }

    public String getContentText() {
        return contentText;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getLargeIconRes() {
        return largeIconRes;
    }

    public int getSmallIconRes() {
        return smallIconRes;
    }

    public String getTickerText() {
        return tickerText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setContentTitle(String content) {
        this.contentTitle = content;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setLargeIconRes(int largeIconRes) {
        this.largeIconRes = largeIconRes;
    }

    public void setSmallIconRes(int smallIconRes) {
        this.smallIconRes = smallIconRes;
    }

    public void setTickerText(String tickerText) {
        this.tickerText = tickerText;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors needing special handling.
        return 0;
    }

    /**
     * Used by Android to rebuild instances from a Parcel, for example when the object is read back
     * from a Bundle.
     */
    public static final Creator<ChatNotification> CREATOR = new Creator<ChatNotification>() {
        @Override
        public ChatNotification createFromParcel(Parcel source) {
            return new ChatNotification(source);
        }

        @Override
        public ChatNotification[] newArray(int size) {
            // Returns an array of nulls, as the Parcelable contract requires.
            return new ChatNotification[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is intent, ticker, large icon, small icon, title, text. The constructor
        // below reads in exactly this order, and changing one side alone would shift every later
        // field.
        dest.writeParcelable(this.intent, flags);
        dest.writeString(this.tickerText);
        dest.writeInt(this.largeIconRes);
        dest.writeInt(this.smallIconRes);
        dest.writeString(this.contentTitle);
        dest.writeString(this.contentText);
    }

    public ChatNotification(Parcel in) {
        // Intent's class loader is given so the nested Intent can be unparcelled.
        this.intent = in.readParcelable(Intent.class.getClassLoader());
        this.tickerText = in.readString();
        this.largeIconRes = in.readInt();
        this.smallIconRes = in.readInt();
        this.contentTitle = in.readString();
        this.contentText = in.readString();
    }
}
