/*
 * Turns a body scale's raw measurement packet, together with the user's profile, into
 * body-composition figures and classifications. initFromBytes copies the packet into unsigned
 * ints, passes it to the superclass, then flags a reading whose water bytes are 0xFF. The getters
 * decode two-byte big-endian fields in tenths and combine them with the inherited weight, height,
 * age and sex. Many getters build on others, chiefly getBodyWaterRate and getMineralRate.
 * initFromBytes must run before any getter that reads rawData, since rawData stays null until
 * then.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.model.BodyAnalysisTypes;
import com.quanolin.vtble.model.BodyInput;

public class BodyScaleData extends BodyMetricsCalculator3{
    /**
     * Cached instance that getInstance returns; every caller shares it, so each initFromBytes call
     * replaces the state all of them see.
     */
    protected static BodyScaleData instance12 = null;
    /**
     * Packet bytes as values 0..255, filled by initFromBytes; the getters read indices up to 16,
     * so packets need at least 17 bytes.
     */
    private int[] rawData;
    /**
     * Set by initFromBytes when byte 6 or 7 is 0xFF; most decoding getters then return 0.
     */
    private boolean noData = false;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BodyScaleData getInstance() {
        BodyScaleData object = instance12;
        if(object == null){
            object = new BodyScaleData();
            instance12 = object;
        }
        return object;
    }

    @Override
    protected int getMetabolicAge(){
        // Passes the body water rate into estimateMetabolicAge as its fat-rate argument; the int
        // cast truncates toward zero.
        return noData?0:(int)estimateMetabolicAge(getBodyWaterRate());
    }

    @Override
    protected int getBodyAge(){
        // Big-endian pair: bytes 0x01, 0x2C give 1*256+44 = 300. The bytes are read even when
        // noData is set.
        int result = rawData[15]*256+rawData[16];
        return noData?0:result;
    }

    @Override
    protected BodyAnalysisTypes.BodyShape getBodyShape(){
        // With noData both rates are 0, so both indices below become 1 and the shape is SLENDER.
        double bodyWaterRate = this.getBodyWaterRate();
        double mineralRate = this.getMineralRate();
        BodyAnalysisTypes.BodyShape shape = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ERROR;
        int fatIndex = 0, weightIndex = 0;
        // fatIndex is 1, 2 or 3 when the body water rate is below, inside or above a band that
        // depends on sex and age. Each age bound is inclusive, so age 18 uses the first row.
        if (isMale()){
            if (age <= 18) {
                if (bodyWaterRate < 9) {
                    fatIndex = 1;
                } else if (bodyWaterRate <= 21.0) {
                    fatIndex = 2;
                } else {
                    fatIndex = 3;
                }
            } else if (age <= 40) {
                if (bodyWaterRate < 10) {
                    fatIndex = 1;
                } else if (bodyWaterRate <= 21) {
                    fatIndex = 2;
                } else {
                    fatIndex = 3;
                }
            } else if (age <= 60) {
                if (bodyWaterRate < 11) {
                    fatIndex = 1;
                } else if (bodyWaterRate <= 22) {
                    fatIndex = 2;
                } else {
                    fatIndex = 3;
                }
            } else {
                //>60
                if (bodyWaterRate < 13) {
                    fatIndex = 1;
                } else if (bodyWaterRate <= 24) {
                    fatIndex = 2;
                } else {
                    fatIndex = 3;
                }
            }
        }else {
            if (age <= 18) {
                if (bodyWaterRate < 19) {
                    fatIndex = 1;
                } else if (bodyWaterRate <= 33) {
                    fatIndex = 2;
                } else {
                    fatIndex = 3;
                }
            } else if (age <= 40) {
                if (bodyWaterRate < 20) {
                    fatIndex = 1;
                } else if (bodyWaterRate <= 34) {
                    fatIndex = 2;
                } else {
                    fatIndex = 3;
                }
            } else if (age <= 60) {
                if (bodyWaterRate < 21) {
                    fatIndex = 1;
                } else if (bodyWaterRate <= 35) {
                    fatIndex = 2;
                } else {
                    fatIndex = 3;
                }
            } else {
                //>60
                if (bodyWaterRate < 22) {
                    fatIndex = 1;
                } else if (bodyWaterRate <= 36) {
                    fatIndex = 2;
                } else {
                    fatIndex = 3;
                }
            }
        }
        // weightIndex grades the mineral rate the same way, with one band up to age 18 and another
        // above it.
        if (isMale()){
            if (age <= 18) {
                if (mineralRate < 30) {
                    weightIndex = 1;
                } else if (mineralRate <= 75) {
                    weightIndex = 2;
                } else {
                    weightIndex = 3;
                }
            } else {
                if (mineralRate < 25) {
                    weightIndex = 1;
                } else if (mineralRate <= 55) {
                    weightIndex = 2;
                } else {
                    weightIndex = 3;
                }
            }
        }else {
            if (age <= 18) {
                if (mineralRate < 25) {
                    weightIndex = 1;
                } else if (mineralRate <= 65) {
                    weightIndex = 2;
                } else {
                    weightIndex = 3;
                }
            } else {
                if (mineralRate < 20) {
                    weightIndex = 1;
                } else if (mineralRate <= 55) {
                    weightIndex = 2;
                } else {
                    weightIndex = 3;
                }
            }
        }
        // Every branch above sets both indices to 1, 2 or 3, so one of these nine shapes is
        // picked. For example, fatIndex 2 and weightIndex 3 give ATHLETIC.
        if (fatIndex == 1 && weightIndex == 1) {
            shape = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLENDER;
        } else if (fatIndex == 1 && weightIndex == 2) {
            shape = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_LEAN;
        } else if (fatIndex == 1 && weightIndex == 3) {
            shape = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        } else if (fatIndex == 2 && weightIndex == 1) {
            shape = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLIM;
        } else if (fatIndex == 2 && weightIndex == 2) {
            shape = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_FIT;
        } else if (fatIndex == 2 && weightIndex == 3) {
            shape = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        } else if (fatIndex == 3 && weightIndex == 1) {
            shape = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        } else if (fatIndex == 3 && weightIndex == 2) {
            shape = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_CHUBBY;
        } else if (fatIndex == 3 && weightIndex == 3) {
            shape = BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_BEEFY;
        }
        return shape;
    }

    @Override
    protected double getSkeletalMuscleTarget(){
        double waterRate = this.getBodyWaterRate();
        // The weight that remains after removing the body water share: 70 kg at 55.0% gives 31.5.
        double result = this.weight*(1-waterRate/100);
        return noData?0:result;
    }

    @Override
    protected  double getProteinRate(){
        double constant = 100.0;
        double percentOfWeight;
        double age = this.age;
        // Ages below 10 match no lower bracket and take the last branch. The float literals such
        // as 18.4f widen to doubles that are close to, but not exactly, those values.
        if (isMale()){
            if ((age >= 10) && (age <= 17)) {
                percentOfWeight = 17;
            } else if ((age > 17) && (age <= 30)) {
                percentOfWeight = 18;
            } else if ((age > 30) && (age <= 40)) {
                percentOfWeight = 18.4f;
            } else if ((age > 40) && (age <= 60)) {
                percentOfWeight = 19;
            } else {
                percentOfWeight = 19.4f;
            }
        }else {
            if ((age >= 10) && (age <= 17)) {
                percentOfWeight = 22;
            } else if ((age > 17) && (age <= 30)) {
                percentOfWeight = 23;
            } else if ((age > 30) && (age <= 40)) {
                percentOfWeight = 23.4f;
            } else if ((age > 40) && (age <= 60)) {
                percentOfWeight = 24;
            } else {
                percentOfWeight = 24.4f;
            }
        }
        double result = percentOfWeight * this.weight/constant;
        double waterMass = this.getWaterMass();
        // Male, 25 years, 70 kg, water rate 55.0: water mass 38.5 minus 18*70/100 = 12.6 gives
        // 25.9. A negative difference is clamped to 0.
        double proteinMass = waterMass - result;
        if (proteinMass < 0)
        {
            return 0;
        }
        return proteinMass;

    }

    @Override
    protected  double getIdealWeight(){
        double idealBmi = 0.0;
        if (isMale()) {
            idealBmi = 22.8f;
        } else {
            idealBmi = 20;
        }
        double height = this.height;
        // Dividing by 100*100 turns a height in centimetres into metres squared. For a 175 male:
        // 22.8*30625/10000 ≈ 69.8.
        double result = idealBmi * height * height;
        result /= 100*100;
        return result;
    }

    @Override
    protected  BodyAnalysisTypes.ObesityLevel getObesityLevel(){
        double idealWeight = this.getIdealWeight();
        double weight = this.weight;
        double weightTarget = weight - idealWeight;
        // Percent above or below the ideal weight: 80 kg against 69.8 gives about +14.6, which is
        // NORMAL. INVALID remains only when percent is NaN, for example when weight and ideal
        // weight are both 0.
        double percent = weightTarget / idealWeight * 100;
        BodyAnalysisTypes.ObesityLevel obesityLevel = BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        if (percent < -15.0) {
            obesityLevel = BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        } else if (percent <= 15.0) {
            obesityLevel = BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        } else if (percent <= 32.0) {
            obesityLevel = BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        } else if (percent <= 52.0) {
            obesityLevel = BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        } else if (percent <= 74.0) {
            obesityLevel = BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        } else if (percent > 74.0) {
            obesityLevel = BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
        return obesityLevel;
    }

    @Override
    protected int getBodyScore(){
        // Byte 14 is used as is and raised to at least 1, so a reading with noData scores 1.
        int result = rawData[14];
        result = noData?0:result;
        if(result < 1) {
            return 1;
        }
        return result;
    }

    @Override
    protected double getVisceralScore(){
        double result = 0.0;
        double mineralWeight = 0.0;
        double mineralMass = getMineralMass();
        if (isMale()) {
            // The threshold is a share of weight. An adult male of 70 kg gets 17.5, and a mineral
            // mass of 14 then yields -3.5. At or above the threshold the result stays 0.
            mineralWeight = this.age < 18 ? this.weight * 0.30f : this.weight * 0.25f;
        } else {
            mineralWeight = this.age < 18 ? this.weight * 0.25f : this.weight * 0.20f;
        }
        if (mineralMass < mineralWeight) {
            result = mineralMass - mineralWeight;
        }
        return result;
    }

    @Override
    protected double getBodyWaterRate(){
        // Tenths: a raw value of 550 becomes 55.0.
        double waterRate = (double)(rawData[6]*256+rawData[7]);
        return noData?0:waterRate/10;
    }

    @Override
    protected double getMineralRate(){
        double mineralRate = (double)(rawData[12]*256+rawData[13]);
        return noData?0:mineralRate/10;
    }

    @Override
    protected double getWeightScore(){
        // Reads the same bytes as getMineralRate and scales the rate by 0.625, so 400 becomes 40.0
        // and then 25.0.
        double weightScore = (double)(rawData[12]*256+rawData[13]);
        return noData?0:weightScore/10*0.625;
    }

    @Override
    protected double getBmrScore(){
        double bodyWaterRate = this.getBodyWaterRate();
        // Uses the raw byte 14, without the lower bound of 1 that getBodyScore applies.
        double bodyScore = (double)rawData[14];
        return noData?0:bodyWaterRate - bodyScore;
    }

    @Override
    public BodyScaleData initFromBytes(BodyInput bodyInput, byte[] src) {
        rawData = new int[src.length];
        for(int i =0;i<src.length;i++){
            // Masking turns a signed byte such as -1 into 255, which is the value the 0xFF check
            // below compares with.
            this.rawData[i] = src[i]&0xFF;
        }
        super.initFromBytes(bodyInput, src);
        // 0xFF in either byte marks a reading without valid data
        if((rawData[6] == 0xFF)||(rawData[7] == 0xFF)) {
            // The error code is set on the inherited result after super.initFromBytes has run. A
            // valid reading resets it to 0 and clears noData.
            this.result.setErrorCode(4009);
            noData = true;
        }else {
            noData = false;
            this.result.setErrorCode(0);
        }

        return this;

    }

    @Override
    protected BodyAnalysisTypes.NutritionState getNutritionState() {
        double bmi = this.getBmi();
        BodyAnalysisTypes.NutritionState nutritionState;
        // Each upper bound is inclusive: a BMI of exactly 18.5 is MALNUTRITION and 24.0 is NORMAL.
        if (bmi <= 16) {
            nutritionState = BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        } else if (bmi <= 17.5) {
            nutritionState = BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        } else if (bmi <= 18.5) {
            nutritionState = BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        } else if (bmi <= 24.0) {
            nutritionState = BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        } else if (bmi <= 28.0) {
            nutritionState = BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        } else {
            nutritionState = BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }

        return nutritionState;
    }

    @Override
    protected double getMuscleRate(){
        double result = (double)(rawData[8]*256+rawData[9]);
        return noData?0:result/10;
    }

    /**
     * Blends age with the mean of two deviations:
     * (1-factor)*age + factor*(leanDeviation+fatDeviation)/2. Type 0 and 1 pick coefficient sets;
     * any other type fixes both deviations at 0.1. The float literals 0.1f and 0.2f widen to
     * doubles that are not exactly 0.1 and 0.2.
     */
    protected double estimateMetabolicAge( double bodyFatRate){
        double factor;
        double age = this.age;
        double height = this.height;
        double weight = this.weight;
        double leanDeviation;
        double fatDeviation;
        // Weight minus the fat share given by bodyFatRate as a percent: 70 kg at 20 gives 56.
        double lbw = weight * (1 - bodyFatRate / 100);
        if(type == 0) {
            leanDeviation = (34.668 - lbw/ this.calcBodySurfaceArea(weight, height))/0.1f  ;
            fatDeviation = (bodyFatRate - 10.740)/0.2589;
            factor = 0.2f;
        } else if(type == 1) {
            leanDeviation = (28.746 - lbw/ this.calcBodySurfaceArea(weight, height)) /0.032f;
            fatDeviation = (bodyFatRate - 21.990)/0.097;
            factor = 0.1f;
        } else {
            // With the fixed values, the result is 0.8*age + 0.02, so age 30 gives 24.02.
            leanDeviation = fatDeviation = 0.1;
            factor = 0.2;
        }
        return ((1 - factor) * age + factor * (leanDeviation + fatDeviation)/2);
    }

    @Override
    protected int getMetabolicAgeScore(){
        double bmi = getBmi();
        double bmiItot;
        double bmiItop;
        double bmiItob;
        double barrier;
        // Each branch defines a linear segment barrier + itob*(1 - |itot-x|/|itot-itop|). The
        // middle band peaks at 100 when BMI is 22 and falls to 84 at 18.5 and at 25, where the
        // outer bands also reach 84. The low band gives 50 at BMI 0. The high band gives 30 at BMI
        // 50 and drops below that for larger values.
        if (bmi <= 18.5)
        {
            bmiItot = 18.5;
            bmiItop = 0;
            bmiItob = 34;
            barrier = 50;
        }
        else if(bmi < 25.0)
        {
            bmiItot = 22;
            bmiItop = 18.5;
            bmiItob = 16;
            barrier = 84;
        }
        else
        {
            bmiItot = 25;
            bmiItop = 0;
            bmiItob = 54;
            barrier = 30;
        }
        double bmiRate =  barrier+ bmiItob * (1 - Math.abs(bmiItot-bmi)/Math.abs(bmiItot-bmiItop));

        double waterRate = getBodyWaterRate();
        double waterItot;
        double waterItop;
        double waterItob;
        double waterbarrier;
        // Ages below 10 fail the first test and use the 18–30 row. In every row the middle band
        // scores 100 at its centre, for example a water rate of 15 at age 25.
        if ((age >= 10) && (age <= 17)) {
            if (waterRate <= 12.1){
                waterItot = 12.1f;
                waterItop = 0;
                waterItob = 34;
                waterbarrier = 50;
            }else if(waterRate < 17){
                waterItot = 14.5;
                waterItop = 17;
                waterItob = 16;
                waterbarrier = 84;
            }else{
                waterItot = 17;
                waterItop = 0;
                waterItob = 54;
                waterbarrier = 30;
            }
        } else if (age <= 30) {
            if (waterRate <= 12.5){
                waterItot = 12.5f;
                waterItop = 0;
                waterItob = 34;
                waterbarrier = 50;
            }else if(waterRate < 18){
                waterItot = 15;
                waterItop = 18;
                waterItob = 16;
                waterbarrier = 84;
            }else{
                waterItot = 18;
                waterItop = 0;
                waterItob = 54;
                waterbarrier = 30;
            }
        } else if (age <= 40) {
            if (waterRate <= 13.1){
                waterItot = 13.1f;
                waterItop = 0;
                waterItob = 34;
                waterbarrier = 50;
            }else if(waterRate < 18.4){
                waterItot = 15.5;
                waterItop = 18.4f;
                waterItob = 16;
                waterbarrier = 84;
            }else{
                waterItot = 18.4f;
                waterItop = 0;
                waterItob = 54;
                waterbarrier = 30;
            }
        } else if (age <= 60) {
            if (waterRate <= 13.5){
                waterItot = 13.5f;
                waterItop = 0;
                waterItob = 34;
                waterbarrier = 50;
            }else if(waterRate < 19){
                waterItot = 16;
                waterItop = 19;
                waterItob = 16;
                waterbarrier = 84;
            }else{
                waterItot = 19;
                waterItop = 0;
                waterItob = 54;
                waterbarrier = 30;
            }
        } else {
            if (waterRate <= 14.1){
                waterItot = 14.1f;
                waterItop = 0;
                waterItob = 34;
                waterbarrier = 50;
            }else if(waterRate < 19.4){
                waterItot = 16.5;
                waterItop = 19.4f;
                waterItob = 16;
                waterbarrier = 84;
            }else{
                waterItot = 19.4f;
                waterItop = 0;
                waterItob = 54;
                waterbarrier = 30;
            }
        }
        double waterRateRe = waterbarrier + waterItob * (1 - Math.abs(waterItot - waterRate)/Math.abs(waterItot - waterItop));

        // The two parts count equally. The average is clamped to 10..100 and then truncated, so
        // 86.7 becomes 86.
        double score = 0.5 * bmiRate + 0.5 * waterRateRe;
        if (score > 100){
            score = 100;
        }
        if (score < 10){
            score = 10;
        }
        return (int)score;
    }

    @Override
    protected double getMuscleRateValue(){
        // Bytes 10–11, unlike getMuscleRate, which reads bytes 8–9.
        double result = (double)(rawData[10]*256+rawData[11]);
        return noData?0:result/10;
    }

    @Override
    protected double getWaterMass() {
        // Water mass in the units of weight: 70 at 55.0% gives 38.5.
        return this.weight * this.getBodyWaterRate() / 100.0;
    }

    protected double calcBodySurfaceArea( double weight, double height) {
        double a = Math.pow(weight, 0.444);
        double b = Math.pow(height, 0.663);
        // For 70 and 175: 70^0.444 ≈ 6.60 and 175^0.663 ≈ 30.7, so 6.60*30.7*88.83/10000 ≈ 1.80.
        double result = a * b * 88.83 / 10000;
        return result;
    }

    @Override
    protected double getMineralMass() {
        return this.weight * this.getMineralRate() / 100.0;
    }

    @Override
    protected double getSkeletalMassValue() {
        // 0.71f widens to a double slightly different from 0.71.
        return this.getMineralMass() * 0.71f;
    }

    @Override
    protected double getVisceralRate() {
        // The muscle rate from bytes 8–9, applied as a percent of weight.
        return this.weight * this.getMuscleRate() / 100.0;
    }

    @Override
    protected  double getWeightTarget(){
        double idealWeight = this.getIdealWeight();
        // A positive value means the weight is above the sex-based ideal from getIdealWeight, and
        // a negative value means below it.
        double result = this.weight - idealWeight;
        return result;
    }

    @Override
    protected  double getProteinMass(){
        return -10000;
    }


}
