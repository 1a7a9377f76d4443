package com.talnono.gamevpn.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Traffic of one profile as the service reports it: current rates in bytes per second and totals
 * in bytes, for sent (tx) and received (rx) data.
 */
public class TrafficStats implements Parcelable {
	public long txRate;
	public long rxRate;
	public long txTotal;
	public long rxTotal;

	public TrafficStats(long txRate, long rxRate, long txTotal, long rxTotal) {
		this.txRate = txRate;
		this.rxRate = rxRate;
		this.txTotal = txTotal;
		this.rxTotal = rxTotal;
	}

	protected TrafficStats(Parcel in) {
		this(in.readLong(), in.readLong(), in.readLong(), in.readLong());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(txRate);
		dest.writeLong(rxRate);
		dest.writeLong(txTotal);
		dest.writeLong(rxTotal);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<TrafficStats> CREATOR = new Creator<TrafficStats>() {
		@Override
		public TrafficStats createFromParcel(Parcel in) {
			return new TrafficStats(in);
		}

		@Override
		public TrafficStats[] newArray(int size) {
			return new TrafficStats[size];
		}
	};
}
