/*
 * Reads body values directly from a measurement packet instead of estimating them. Each getter
 * decodes a big-endian unsigned field at a fixed offset. The getters read up to byte 17, so the
 * packet needs at least 18 bytes. initFromBytes must run first, because data is null until then.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.model.BodyInput;

/**
 * Reads body values directly from the bytes of a measurement packet.
 */
public class RawPacketParser extends BodyMetrics3 {
    protected static RawPacketParser instance11;
    private byte[] data;
    private int decimals;

    public static RawPacketParser getInstance() {
        RawPacketParser rawPacketParser = instance11;
        if (rawPacketParser == null) {
            rawPacketParser = new RawPacketParser();
            instance11 = rawPacketParser;
        }
        return rawPacketParser;
    }

    @Override
    protected int getBodyAge() {
        // Bytes 13–14 give the age directly, with no decimal scaling.
        return ((data[13] & 255) << 8) | (data[14] & 255);
    }

    @Override
    protected int getBodyScore() {
        // Bytes 15–16 hold the score in tenths. Integer division drops the fraction, and results
        // below 1 become 1.
        int score = (((data[15] & 255) << 8) | (data[16] & 255)) / 10;
        return score < 1 ? 1 : score;
    }

    @Override
    protected double getBodyWaterRate() {
        double raw = ((data[7] & 255) << 8) | (data[8] & 255);
        double pow = Math.pow(10.0d, this.decimals);
        double rate = raw / pow;
        // After scaling, any value below 5 is reported as 0.
        return rate >= 5.0d ? rate : 0.0d;
    }

    @Override
    public BodyMetricsCalculator3 initFromBytes(BodyInput bodyInput, byte[] rawBytes) {
        this.data = rawBytes;
        // Byte 4 selects how many decimal places the packet values carry
        this.decimals = (rawBytes[4] & 6) >> 1;
        int decimalsCode = this.decimals;
        if (decimalsCode != 0) {
            if (decimalsCode == 1) {
                this.decimals = 0;
            } else if (decimalsCode == 2) {
                this.decimals = 2;
            }
            super.initFromBytes(bodyInput, rawBytes);
            return this;
        }
        this.decimals = 1;
        super.initFromBytes(bodyInput, rawBytes);
        return this;
    }

    @Override
    protected double getMuscleRate() {
        double raw = ((data[9] & 255) << 8) | (data[10] & 255);
        double pow = Math.pow(10.0d, this.decimals);
        return raw / pow;
    }

    @Override
    protected double getMuscleRateValue() {
        // Only the single byte 17 is read here, so the raw value is at most 255 before scaling.
        double raw = this.data[17] & 255;
        double pow = Math.pow(10.0d, this.decimals);
        return raw / pow;
    }

    @Override
    protected double getMineralMass() {
        double raw = ((data[11] & 255) << 8) | (data[12] & 255);
        double pow = Math.pow(10.0d, this.decimals);
        return raw / pow;
    }
}
