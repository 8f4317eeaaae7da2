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
        byte[] bArr = this.data;
        return ((bArr[13] & 255) << 8) | (bArr[14] & 255);
    }

    @Override
    protected int getBodyScore() {
        byte[] bArr = this.data;
        int i = (((bArr[15] & 255) << 8) | (bArr[16] & 255)) / 10;
        return i < 1 ? 1 : i;
    }

    @Override
    protected double getBodyWaterRate() {
        byte[] bArr = this.data;
        double d = ((bArr[7] & 255) << 8) | (bArr[8] & 255);
        double pow = Math.pow(10.0d, this.decimals);
        double d2 = d / pow;
        return d2 >= 5.0d ? d2 : 0.0d;
    }

    @Override
    public BodyMetricsCalculator3 initFromBytes(BodyInput bodyInput, byte[] bArr) {
        this.data = bArr;
        // Byte 4 selects how many decimal places the packet values carry
        this.decimals = (bArr[4] & 6) >> 1;
        int i = this.decimals;
        if (i != 0) {
            if (i == 1) {
                this.decimals = 0;
            } else if (i == 2) {
                this.decimals = 2;
            }
            super.initFromBytes(bodyInput, bArr);
            return this;
        }
        this.decimals = 1;
        super.initFromBytes(bodyInput, bArr);
        return this;
    }

    @Override
    protected double getMuscleRate() {
        byte[] bArr = this.data;
        double d = ((bArr[9] & 255) << 8) | (bArr[10] & 255);
        double pow = Math.pow(10.0d, this.decimals);
        return d / pow;
    }

    @Override
    protected double getMuscleRateValue() {
        double d = this.data[17] & 255;
        double pow = Math.pow(10.0d, this.decimals);
        return d / pow;
    }

    @Override
    protected double getMineralMass() {
        byte[] bArr = this.data;
        double d = ((bArr[11] & 255) << 8) | (bArr[12] & 255);
        double pow = Math.pow(10.0d, this.decimals);
        return d / pow;
    }
}
