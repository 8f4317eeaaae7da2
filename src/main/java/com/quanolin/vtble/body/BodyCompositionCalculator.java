/*
 * Computes body-composition figures from the inherited weight, height, age, measurement type and
 * isMale(), and hands them out through one lazily created shared instance. Most results chain from
 * getBodyWaterRate, a clamped percentage built from BMI, age and type. getMuscleRate subtracts
 * that rate, getMineralRate builds on muscle rate, and the mass getters multiply a rate by weight.
 * The classifier methods sort these rates, BMI or weight into BodyAnalysisTypes values. Nothing is
 * cached, so every getter recomputes from whatever the inherited fields hold when it is called.
 */
package com.quanolin.vtble.body;

import com.quanolin.vtble.model.BodyAnalysisTypes;

/**
 * Each method overrides one declared in BodyMetricsCalculator3 and reads only inherited inputs
 * plus the other getters here.
 */
public class BodyCompositionCalculator extends BodyMetricsCalculator3{

    /**
     * Holds the shared instance; getInstance fills it on first use and returns it afterwards.
     */
    protected static BodyCompositionCalculator instance3;

    /**
     * Creates the instance on the first call while the field is null; every later call returns
     * that same object.
     */
    public static BodyCompositionCalculator getInstance(){
        if (instance3==null){
            instance3=new BodyCompositionCalculator();
        }
        return instance3;
    }

    @Override
    protected int getMetabolicAge() {
        double surfaceArea = Math.pow(weight, 0.444F) *
                Math.pow(height, 0.663F) * 88.83F / 10000.0F;
        double bodyWaterRate =getBodyWaterRate();
        double leanMass = weight * (1 - bodyWaterRate / 100);
        // The female deviations and blend are computed first; for males the branch below
        // overwrites all three values.
        double leanDeviation = (28.746F - leanMass / surfaceArea) / 0.032F;
        double fatDeviation = (bodyWaterRate - 21.99F) / 0.097F;
        // Blends real age with the mean of the two deviations, weighting the mean by 0.1 here and
        // by 0.2 for males.
        double metabolicAge = (1.0 - 0.1F) * age + 0.1F * (fatDeviation + leanDeviation) / 2;
        if (isMale()) {
            leanDeviation = (34.668F - leanMass / surfaceArea) / 0.1F;
            fatDeviation = (bodyWaterRate - 10.74F) / 0.2589F;
            // Example: male, age 30, mean deviation 40 gives 0.8*30 + 0.2*40, about 32.
            metabolicAge = (1.0 - 0.2F) * age + 0.2F * (fatDeviation + leanDeviation) / 2;
        }
        // The cast truncates toward zero, so 32.9 becomes 32.
        return (int) metabolicAge;
    }

    @Override
    protected int getBodyAge() {

        // m, n, q and p are coefficients picked by sex and age band; p is 108 in every male band
        // and 93 in every female band.
        int m=0;
        int n=0;
        int q=0;
        int p=0;
        if (isMale()) {
            if (age<=17){
               m=166;
               n=77;
               q=57200;
               p=108;
            }else if (age>17&&age<=29){
                m=154;
                n=27;
                q=71700;
                p=108;
            }else if (age>29&&age<=59){
                m=113;
                n=16;
                q=90100;
                p=108;
            }else {
                m=88;
                n=1128;
                q=107100;
                p=108;
            }
        }else {
            if (age<=17){
                m=74;
                n=482;
                q=21700;
                p=93;
            }else if (age>17&&age<=29){
                m=133;
                n=334;
                q=3500;
                p=93;
            }else if (age>29&&age<=59){
                m=87;
                n=25;
                q=86500;
                p=93;
            }else {
                m=92;
                n=637;
                q=30200;
                p=93;
            }
        }

        // Under 60 q is added, otherwise it is subtracted. Example: male, age 25, weight 70,
        // height 175 gives (107800 + 4725 + 71700) / 108 = 1705 after truncation.
        if (age<60)
            return (int) ((10*m*weight+height*n+q)/p);
        else{
            return (int) ((10*m*weight+height*n-q)/p);
        }

    }



    @Override
    protected BodyAnalysisTypes.BodyShape getBodyShape() {
        double h=getBodyWaterRate();
        double bbc=getMineralRate();
        // a grades the water rate h and b grades the mineral rate bbc as 1 (below range), 2
        // (within) or 3 (above). Every chain ends in an else, so a NaN rate fails each test and
        // becomes 3.
        int a=0;
        int b=0;
        if (isMale()){
            // Water thresholds rise with the age bands: up to 18, above 18 to 40, above 40 to 60,
            // and above 60.
            if (age<=18){
                if (h<9){
                    a=1;
                }else if (h<=21&&h>=9){
                    a=2;
                }else {
                    a=3;
                }
            }else if (age>18&&age<=40){
                if (h<10){
                    a=1;
                }else if (h<=21&&h>=10){
                    a=2;
                }else {
                    a=3;
                }
            }else if (age>40&&age<=60){
                if (h<11){
                    a=1;
                }else if (h<=22&&h>=11){
                    a=2;
                }else {
                    a=3;
                }
            }else {
                if (h<13){
                    a=1;
                }else if (h<=24&&h>=13){
                    a=2;
                }else {
                    a=3;
                }
            }
        }else {
            if(age<=18){
            if(h<19){
                a=1;
            }else if(h<=33&&h>=19){
                a=2;
            }else {
                a=3;
            }
        }else if(age>18&&age<=40){
            if(h<20){
                a=1;
            }else if(h<=34&&h>=20){
                a=2;
            }else {
                a=3;
            }
        }else if(age>40&&age<=60){
            if(h<21){
                a=1;
            }else if(h<=35&&h>=21){
                a=2;
            }else {
                a=3;
            }
        }else{
            if(h<22){
                a=1;
            }else if(h<=36&&h>=22){
                a=2;
            }else {
                a=3;
            }
        }
    }
        // Mineral thresholds split only at age 18.
        if (isMale()){
        if (age<=18){
            if (bbc<30){
                b=1;
            }else if (bbc<=75&&bbc>=30){
                b=2;
            }else {
                b=3;
            }
        }else {
            if (bbc<25){
                b=1;
            }else if (bbc<=55&&bbc>=25){
                b=2;
            }else {
                b=3;
            }
        }
    }else {
            if (age<=18){
                if (bbc<25){
                    b=1;
                }else if (bbc<=65&&bbc>=25){
                    b=2;
                }else {
                    b=3;
                }
            }else {
                if (bbc<=55&&bbc>=20){
                    b=2;
                }else if (bbc<20){
                    b=1;
                }else {
                    b=3;
                }
            }
        }

        // The 3x3 grid maps water grade to row and mineral grade to column. Example: male, age 30,
        // h = 15 gives a = 2 and bbc = 40 gives b = 2, so FIT.
        if (a==1&&b==1){
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLENDER;
        }else if (a==1&&b==2){
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_LEAN;
        }else if (a==1&&b==3){
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_WELL_BUILT;
        }else if (a==2&&b==1){
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_SLIM;
        }else if (a==2&&b==2){
            return 	 BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_FIT;
        }else if (a==2&&b==3){
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ATHLETIC;
        }else if (a==3&&b==1){
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_HIDDEN_FAT;
        }else if (a==3&&b==2){
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_CHUBBY;
        }else if (a==3&&b==3){
            return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_BEEFY;
        }
        return BodyAnalysisTypes.BodyShape.VT_BODY_SHAPE_ERROR;
    }

    @Override
    protected double getSkeletalMuscleTarget() {
        // Weight times the non-water share. Example: 70 with a water rate of 13.41 gives about
        // 60.6.
        return (weight*(100-getBodyWaterRate())/100);
    }

    @Override
    protected double getProteinRate() {
        double proteinRate=0;
        // Ages under 10 fail the first test and every later one, so they land in the last band
        // (19.4 or 24.4).
        if (isMale()){
            if (age >= 10 && age <= 17) {
                proteinRate = 17.0F;
            } else if (age > 17 && age <= 30) {
                proteinRate = 18.0F;
            } else if (age > 30 && age <= 40) {
                proteinRate = 18.4F;
            } else if (age > 40 && age <= 60) {
                proteinRate = 19.0F;
            } else {
                proteinRate = 19.4F;
            }
        }else {
            if (age >= 10 && age <= 17) {
                proteinRate = 22.0F;
            } else if (age > 17 && age <= 30) {
                proteinRate = 23.0F;
            } else if (age > 30 && age <= 40) {
                proteinRate = 23.4F;
            } else if (age > 40 && age <= 60) {
                proteinRate = 24.0F;
            } else {
                proteinRate = 24.4F;
            }
        }

        double proteinMass=weight * proteinRate / 100;

        // Water mass minus the reference protein mass, floored at 0. Example: male, 25, weight 70,
        // water rate 13.41 gives 9.39 - 12.6, which is negative, so 0.
        double weightScore = getWaterMass() - proteinMass;
        weightScore =(weightScore < 0) ? 0 : weightScore;
        return weightScore;
    }

    @Override
    protected double getIdealWeight() {
        double idealWeight=0;
        if (isMale()){
            idealWeight=24.2F;
        }
        if (isMale()==false){
            idealWeight=20.0F;
        }
        // Example: height 175 gives 24.2 * 30625 / 10000, about 74.11 for males, and 61.25 for
        // females.
        return idealWeight*height*height/10000;
    }

    @Override
    protected BodyAnalysisTypes.ObesityLevel getObesityLevel() {
        // Percent above (+) or below (-) ideal weight. Example: ideal 74.11 and weight 90 give
        // about 21.4, so OVERWEIGHT.
        double a=((weight-getIdealWeight())/getIdealWeight())*100;
        // Each band's upper bound is inclusive. INVALID is returned only when a is NaN, for
        // example 0/0 when weight and ideal weight are both zero.
        if (a<-15){
           return  BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_LIGHT;
        }else if (a<=15){
           return  BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_NORMAL;
        }else if (a<=32){
            return  BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_OVERWEIGHT;
        }else if (a<=52){
            return  BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MILD;
        }else if (a<=74){
            return  BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_MODERATE;
        }else if (a>74){
            return  BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_SEVERE;
        }
            return  BodyAnalysisTypes.ObesityLevel.VT_OBESITY_LEVEL_INVALID;
        }

    @Override
    protected int getBodyScore() {

        // The per-sex multiplier and offset feed the BMI term below; the female offset is 0.
        int masticBodyScore = 0;
        int bmiIdeal;
        if (isMale()){
            bmiIdeal = 90000;
            masticBodyScore = 15;
        }else {
            bmiIdeal = 0;
            masticBodyScore = 18;
        }


        // the BMI term is truncated to a whole number before the age term is added
        double bodyScore = (int) (getBmi() * 100 * getBmi() * masticBodyScore)+age*1500-bmiIdeal;
        // Example: male, BMI 22, age 25 gives 726000 + 37500 - 90000 = 673500, and /100000 gives
        // 6.735. A negative raw value becomes 0.
        if (bodyScore >= 0L){
            bodyScore /= 100000;
        }
        else{
            bodyScore = 0.0D;
        }

        // a is the water rate minus bodyScore, scaled by ten. With water 13.41 and bodyScore
        // 6.735, a is about 66.75.
        double a = getBodyWaterRate() * 10.0D - bodyScore * 10.0D;
        double b = getBodyWaterRate();
        int score;

        // Branch order matters: a water rate of 25.6 or more takes the truncated bodyScore
        // whatever a is. a from 0 to 10 takes one less. A negative a, or a NaN, falls to
        // floor(water) - 1.
        if(b >= 25.600000000000001D){
            score = (int)bodyScore;
        } else if(a>= 0.0D &&  a <= 10D){
            score = (int)(bodyScore-1);
        } else if(a  > 10L){
            score = (int)bodyScore;
        } else {
            score = (int)(Math.floor(b) - 1);
        }
        // Scores below 1, including the 0 from a negative raw value, are raised to 1.
        if (score < 1){
            score = 1;
        }
        return score;
    }

    @Override
    protected double getVisceralScore() {
        double checkWaterRate = getBodyWaterRate();
        // getBodyWaterRate returns at least 2.16 unless its computation gives NaN, which it maps
        // to 0, so this early return fires only in that case.
        if (checkWaterRate == 0.0D) {
            return 0.0D;
        } else {
            double standardSkBmw;
            if (isMale()) {
                // Reference share of weight: male 0.3 under 18 and 0.25 otherwise; female 0.25 and
                // 0.2.
                standardSkBmw = age < 18.0D ? (double)weight * 0.3D : (double)weight * 0.25D;
            } else {
                standardSkBmw = age < 18.0D ? (double)weight * 0.25D : (double)weight * 0.2D;
            }

            double skBmw = getMineralMass();

            // The result is the negative shortfall, or 0 at or above the reference. Example: male
            // adult, 70 kg, reference 17.5 and mineral mass 12 give -5.5.
            double visceralRate = skBmw < standardSkBmw ? skBmw - standardSkBmw : 0.0D;
            return visceralRate;
        }
    }

    @Override
    protected double getBodyWaterRate() {
        // the measurement type (0..3) selects the BMI offset and the subtracted constant
        int b = 0;
        int cons = 0;
        // A type outside 0..3 leaves both b and cons at 0.
        if (type == 0 || type == 1) {
            b = 30;
        }
        if (type == 2 ||type == 3) {
            b = 45;
        }
        if (type == 0) {
            cons = 100;
        }
        if (type == 1) {
            cons = 1;
        }
        if (type == 2) {
            cons = 120;
        }
        if (type == 3) {
            cons = 45;
        }
        double d;
        int divisor = 2;
        if (isMale()) {
            d = 22.5F;
        } else {
            d = 32.5F;
            divisor = 4;
        }
        // Example: male, type 0, BMI 22, age 25 gives (190 * 1.44 - 100 + 0) / 11, about 15.78.
        double water = ((getBmi() * 10 - b) *
                1.44F - cons + Math.abs(age - 25)) / 11;
        // Clamp to [4, 50]. Values below the sex threshold d are pulled further down by half the
        // gap for males and a quarter for females, with a floor of 2. Example: 15.78 - (22.5 -
        // 15.78) / 2 is about 12.42.
        if (water >= 50) {
            water = 50;
        } else if (water <= 4) {
            water = 4;
        } else if (water < (float) d) {
            water = water - (((float) d - water) / divisor);
            if (water <= 2) {
                water = 2;
            }
        }
        // Scaling by 1.08 gives a result between 2.16 and 54. A NaN fails every comparison and is
        // returned as 0. The example finishes at about 13.41.
        double h0 = water * 1.08;
        h0 = (h0 > 0) ? h0 : 0;
        return h0;
    }

    @Override
    protected double getMineralRate() {
        double h0 = getMuscleRate();
        // A muscle rate below 0.01 short-circuits to 0 before the formula below divides by weight.
        if (h0 < 0.01) {
            return 0;
        }
        // Example: muscle 60, height 175, weight 70 gives (60 - 10850 / 700) / 1.05, about 42.38.
        // Subtracting 40 * 0.188 for a male leaves about 34.86.
        double h = (getMuscleRate() - (height * 130 +
                weight * 40 - 14700) / (weight * 10)) /
                1.05F;

        return h - (100 - getMuscleRate()) * ((isMale()) ? 0.188F : 0.25F);
    }

    @Override
    protected double getWeightScore() {
        // A fixed 65% of the mineral rate.
        return 0.65F*getMineralRate();
    }

    @Override
    protected double getLeanBodyScore() {
        // Skeletal mass value is 0.71 * weight * mineral rate / 100, so for a nonzero weight this
        // reduces to 0.71 times the mineral rate.
        return getSkeletalMassValue()/weight*100;
    }

    @Override
    protected double getBmrScore() {
        // Example: body score 6 and water rate 13.41 give (1 - 0.1602) * 13.41, about 11.26.
        return (1- 0.0267F * getBodyScore()) *
                getBodyWaterRate();
    }

    @Override
    protected BodyAnalysisTypes.NutritionState getNutritionState() {
        double bmi=getBmi();
        // Upper bounds are inclusive (16.0, 17.5, 18.5, 24.0, 28.0). Only a NaN BMI skips every
        // branch and reaches ERROR.
        if (bmi <= 16.0){
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERELY_MALNUTRITION;
        }else if (bmi > 16.0 && bmi <= 17.5){
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MODERATE_MALNUTRITION;
        }else if (bmi > 17.5 && bmi <= 18.5){
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_MALNUTRITION;
        }else if (bmi > 18.5&& bmi <=24.0 ){
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_NORMAL;
        }else if (bmi > 24.0 && bmi <= 28.0){
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_OVERNUTRITION;
        }else if (bmi > 28.0 ){
            return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_SEVERLY_OVERNUTRITION;
        }
        return BodyAnalysisTypes.NutritionState.VT_NUTRITRUE_STATE_ERROR;
    }

    @Override
    protected double getMuscleRate() {
        double m = 0;
        if (isMale()) {
            m = 725;
        }
        if (isMale() == false) {
            m = 772;
        }
        double d = 0;
        // Both branches assign the water rate, so d is the water rate for any value.
        if (getBodyWaterRate() > 0.01) {
            d = getBodyWaterRate();
        } else {
            d = getBodyWaterRate();
        }
        // Example: male, BMI 22, age 30, water rate about 14.15 gives (54.91 + 725 - 30) / 10 -
        // 14.15, about 60.84.
        return ((getBmi() * 10 - 30) * 0.289F + m - (age +
                30) / 2) / 10 - d;

    }

    @Override
    protected int getMetabolicAgeScore() {
        double bmi=getBmi();
        double bmiScore;
        double coefficient;
        double rateReference;
        double rateEdge;
        double bodyWaterRate=getBodyWaterRate();
        // each score is base + (1 - distance from the reference / range width) * span
        if (bmi <= 18.5) {
            // The BMI score rises from 50 to 84 up to 18.5, peaks at 100 at BMI 22 within (18.5,
            // 25), and is 84 at 25, falling 54 points per 25 BMI beyond that. Below 0 it is raised
            // by the clamp at the end.
            bmiScore = 50 + 34*(1-Math.abs(18.5 - bmi) / Math.abs
                    (18.5-0));
        } else if (bmi < 25) {
            bmiScore = 84 + 16*(1-Math.abs(22.0 - bmi) / Math.abs
                    (22.0 - 18.5));
        } else {
            bmiScore = 30 + 54*((1-Math.abs(25.0 - bmi) / Math.abs
                    (25.0 - 0)));
        }

        // Ages under 10 fail every band test and take the last, oldest band. Each band scores a
        // low, a middle and a high water range.
        if (age >= 10 && age <=
                17) {
            if (bodyWaterRate <= 12.1) {
                rateReference = 12.1F;
                rateEdge = 0;
                coefficient = 50+34*(1-Math.abs(rateReference-bodyWaterRate)/Math.abs(rateReference-rateEdge));
            } else if (bodyWaterRate < 17.0) {
                rateReference = 14.5;
                rateEdge = 17.0;
                coefficient = 84 + 16 * (1 - Math.abs(rateReference - bodyWaterRate) / Math.
                        abs(rateReference - rateEdge));
            } else {
                rateReference = 17.0;
                rateEdge = 0;
                coefficient = 30 + 54 * ((1 - Math.abs(rateReference - bodyWaterRate) / Math.
                        abs(rateReference - rateEdge)));

            }

        } else if (age > 17 && age <= 30) {

            if (bodyWaterRate <= 12.5) {
                rateReference = 12.5;
                rateEdge = 0;
                coefficient = 50+34*(1-Math.abs(rateReference-bodyWaterRate)/Math.abs(rateReference-rateEdge));

            } else if (bodyWaterRate < 18.0) {
                rateReference = 15;
                rateEdge = 18.0;
                coefficient = 84 + 16 * (1 - Math.abs(rateReference - bodyWaterRate) / Math.
                        abs(rateReference - rateEdge));
            } else {
                rateReference = 18;
                rateEdge = 0;
                coefficient = 30 + 54 * ((1 - Math.abs(rateReference - bodyWaterRate) / Math.
                        abs(rateReference - rateEdge)));

            }

        } else if (age > 30 && age <= 40) {

            if (bodyWaterRate <= 13.1) {
                rateReference = 13.1F;
                rateEdge = 0;
                coefficient = 50+34*(1-Math.abs(rateReference-bodyWaterRate)/Math.abs(rateReference-rateEdge));

            } else if (bodyWaterRate < 18.4) {
                rateReference = 15.5;
                rateEdge = 18.4F;
                coefficient = 84 + 16 * (1 - Math.abs(rateReference - bodyWaterRate) / Math.
                        abs(rateReference - rateEdge));
            } else {
                rateReference = 18.4F;
                rateEdge = 0;
                coefficient = 30 + 54 * ((1 - Math.abs(rateReference - bodyWaterRate) / Math.
                        abs(rateReference - rateEdge)));

            }

        } else if (age > 40 && age <= 60) {
            if (bodyWaterRate<=13.5) {
                rateReference = 13.5;
                rateEdge = 0;
                coefficient=50+34*(1-Math.abs(rateReference-bodyWaterRate)/Math.abs(rateReference-rateEdge));
            } else if (bodyWaterRate<19) {
                rateReference = 16;
                rateEdge = 19.0;
                coefficient=84+16*(1-Math.abs(rateReference-bodyWaterRate)/Math.abs(rateReference-rateEdge));
            } else {
                rateReference = 19;
                rateEdge = 0;
                coefficient=30+54*((1-Math.abs(rateReference-bodyWaterRate)/Math.abs(rateReference-rateEdge)));
            }
        } else {
                if(bodyWaterRate<=14.1){
                    rateReference = 14.1F;
                    rateEdge = 0;
                    coefficient=50+34*(1-Math.abs(rateReference-bodyWaterRate)/Math.abs(rateReference-rateEdge));
                }
                else if(bodyWaterRate<19.4){
                    rateReference=16.5;
                    rateEdge=19.4F;
                    coefficient=84+16*(1-Math.abs(rateReference-bodyWaterRate)/Math.abs(rateReference-rateEdge));
                }
                else{
                    rateReference=19.4F;
                    rateEdge=0;
                    coefficient=30+54*((1-Math.abs(rateReference-bodyWaterRate)/Math.abs(rateReference-rateEdge)));
                }

        }
        // The two scores are averaged, clamped to [10, 100] and truncated. Example: BMI 22 scores
        // 100; age 25 with water 13.41 scores 84 + 16 * (1 - 1.59/3), about 91.52; the total is
        // 95.
        double score = 0.5D * bmiScore + 0.5D * coefficient;
        if (score > 100.0D) {
            score = 100.0D;
        }

        if (score < 10.0D) {
            score = 10.0D;
        }

        return (int)score;
    }

    @Override
    protected double getMuscleRateValue() {
        int masticMuscleScore = 0;
        int bmiIdeal = 0;

        if (isMale()){
            masticMuscleScore = 5;
            bmiIdeal = 320000;
        }else {
            masticMuscleScore = 8;
            bmiIdeal = 290000;
        }

        double muscleScore = (getBmi() * 10 - 30) * 1445 + (1000 - Math.abs(age-
                        30) *masticMuscleScore) * 18800 - bmiIdeal;

        // Example: male, BMI 22, age 30, weight 70 gives 18754550 / 40000 * 70 / 10000, about
        // 3.28.
        muscleScore /= 40000;
        muscleScore *=weight;
        muscleScore /=10000;
        return muscleScore;
    }

    @Override
    protected double getWaterMass() {

        // Water rate as a percentage of weight. Example: 70 * 13.41 / 100 is about 9.39.
        return weight*getBodyWaterRate()/100;
    }

    @Override
    protected double getMineralMass() {
        // Mineral rate as a percentage of weight.
        return (weight*getMineralRate()/100);

    }

    @Override
    protected double getProteinMass() {
        // Returns the fixed value -10000 and reads no input.
        return -10000;
    }

    @Override
    protected double getSkeletalMassValue() {
        // A fixed 71% of the mineral mass.
        return 0.71f*getMineralMass();
    }

    @Override
    protected double getVisceralRate() {
        // Weight times the muscle rate as a percentage. Example: 70 with 60.84 gives about 42.59.
        return weight*getMuscleRate()/100;
    }

    @Override
    protected double getWeightTarget() {
        // Positive above the ideal weight, negative below it. Example: 90 - 74.11 gives 15.89.
        return weight-getIdealWeight();
    }


}
