/*
 * Shows one user's latest body measurements and opens related screens from them. onCreate looks up
 * the user named by the "userName" intent extra, and initViews builds the screen only when that
 * lookup returns a user, so a missing user leaves the activity with no layout. initViews gives
 * each indicator circle a MeasureData built from the user's BodyInfo string and a HealthIndicator
 * evaluation, and stores that MeasureData as the view's tag. onClick later reads the tag back to
 * open the history chart, and only the weight view builds its MeasureData at click time. Share
 * text is assembled from the same BodyInfo fields.
 */
package com.quanolin.smartscale;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolin.smartscale.data.BodyInfo;
import com.quanolin.smartscale.data.HealthIndicator;
import com.quanolin.smartscale.data.MeasureData;
import com.quanolin.smartscale.data.ScaleUtils;
import com.quanolin.smartscale.data.UserInfo;
import com.quanolin.smartscale.widget.CirclePointerView;
import com.quanolin.smartscale.widget.WeightScaleView;

public class DetailUserInfoActivity extends BaseActivity implements View.OnClickListener
        ,SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Result of the lookup in onCreate; every other method reads its name and bodyInfo.
     */
    UserInfo user;
    private static final String TAG="DetailUserInfoActivity";
    /**
     * Kept as a field so onSharedPreferenceChanged can redraw the weight after the layout is
     * built.
     */
    WeightScaleView weightView;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Clicks arrive from close, edit, share, the weight view and the tagged indicator circles
        // registered in initViews.
        switch (v.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.edit:
                // Edit passes the user name to the create-user screen through a deep link and
                // finishes this screen, so returning from the editor does not land on stale data.
                Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("smartscale://createnewuser"));
                intent.putExtra("userName",user.name);
                startActivity(intent);
                finish();
                break;
            case R.id.share:
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, buildShareText()), null));
                break;
            // Unlike the circles, the weight view has no tag, so its chart data is built here from
            // the weight in the user's chosen unit, with a fixed maxValue of 150 and type 8, a
            // number no circle uses.
            case R.id.weight_view:{
                HealthIndicator hi =HealthIndicator.evaluateBmi(DetailUserInfoActivity.this,user);
                MeasureData pdata=new MeasureData();
                pdata.title=getResources().getString(R.string.weight);
                pdata.valueText=String.valueOf(user.getWeightByUnit(this));
                pdata.standards=hi.standards;
                pdata.value=user.getWeightByUnit(this);
                pdata.maxValue=150;
                pdata.type=8;
                pdata.style=1;
                intent=new Intent(Intent.ACTION_VIEW,Uri.parse("smartscale://historychart"));
                intent.putExtra("pdata",pdata);
                intent.putExtra("username",user.name);
                startActivity(intent);

            }break;
            // Any other registered view is one of the seven indicator circles, whose tag holds the
            // MeasureData set in initViews, so the chart opens with exactly what the circle shows.
            default:
            {

                intent=new Intent(Intent.ACTION_VIEW,Uri.parse("smartscale://historychart"));
                intent.putExtra("pdata",(MeasureData)v.getTag());
                intent.putExtra("username",user.name);
                startActivity(intent);
            }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name=getIntent().getStringExtra("userName");
        user= ScaleUtils.findUserById(name);
        initViews();
    }
    /**
     * Builds bracketed groups of the form 【name】 【Weight 70,BMI 22.9,】 【dateTime,】 【From#Smart
     * Scale】. Each non-empty field is written with a trailing comma. Empty fields are skipped, so
     * with only weight "70" present the middle group becomes 【Weight 70,】. A null user yields null
     * instead of text.
     */
    private String buildShareText(){
        StringBuilder sb=new StringBuilder();
        if(user==null)
            return null;
        sb.append("【"+user.name+"】");
        sb.append(" 【");
        if(!TextUtils.isEmpty(user.bodyInfo.weight))
            sb.append("Weight ").append(user.bodyInfo.weight).append(",");
        if(!TextUtils.isEmpty(user.bodyInfo.bmi))
            sb.append("BMI ").append(user.bodyInfo.bmi).append(",");
        if(!TextUtils.isEmpty(user.bodyInfo.fat))
            sb.append("Fat ").append(user.bodyInfo.fat).append(",");
        if(!TextUtils.isEmpty(user.bodyInfo.water))
            sb.append("Water ").append(user.bodyInfo.water).append(",");
        if(!TextUtils.isEmpty(user.bodyInfo.bone))
            sb.append("Bone ").append(user.bodyInfo.bone).append(",");
        if(!TextUtils.isEmpty(user.bodyInfo.muscle))
            sb.append("Muscle ").append(user.bodyInfo.muscle).append(",");

        if(!TextUtils.isEmpty(user.bodyInfo.visceralFat))
            sb.append("VisceralFat ").append(user.bodyInfo.visceralFat).append(",");

        if(!TextUtils.isEmpty(user.bodyInfo.calorie))
            sb.append("Calorie ").append(user.bodyInfo.calorie).append(",");
        // The measurement group is always closed, even when every field was empty, giving " 【】".
        sb.append("】");
        if(!TextUtils.isEmpty(user.bodyInfo.dateTime))
            sb.append(" 【").append(user.bodyInfo.dateTime)
                    .append(",").append("】");

        sb.append(" 【From#Smart Scale】");

        return sb.toString();
    }
    /**
     * Without a user the method returns before setContentView, so no views exist and no listeners
     * are attached.
     */
    private void initViews(){
        if(user==null)
            return;
        setContentView(R.layout.detailuserinfo_layout);

        ((ImageButton)findViewById(R.id.close)).setOnClickListener(this);
        ((ImageButton)findViewById(R.id.edit)).setOnClickListener(this);
        ((ImageButton)findViewById(R.id.share)).setOnClickListener(this);
        TextView name=findViewById(R.id.user_name);
        name.setText(user.name);
        TextView bodyinfo=findViewById(R.id.user_body_info);
        StringBuilder sb=new StringBuilder();
        // Header line reads age, Years_old, then gender, then height with the cm unit, for example
        // "30<Years_old>,<Male>,175<unit_cm>".
        sb.append(ScaleUtils.getAgeFromBirthday(user.birth)).append(getResources().getString(R.string.Years_old)).append(",");
        // Gender 0 is shown as Male, and every other value as Female.
        if(user.gender==0)
            sb.append(getResources().getString(R.string.Male)).append(",");
        else
            sb.append(getResources().getString(R.string.Female)).append(",");
        sb.append(user.height).append(getResources().getString(R.string.unit_cm));
        String height=sb.toString();
        bodyinfo.setText(height);
        ImageView photo=findViewById(R.id.user_photo);
        Bitmap p=user.photo;
        // Without a stored bitmap the layout's own image stays in place.
        if(p!=null){
            photo.setImageBitmap(p);
        }

        weightView=findViewById(R.id.weight_view);
        weightView.setOnClickListener(this);
        BodyInfo bi=user.bodyInfo;
        TextView timeView=findViewById(R.id.time);
        timeView.setText(bi.dateTime);
        // The weight is only drawn when a value exists, so the view keeps its default for a user
        // never measured.
        if(!TextUtils.isEmpty(bi.weight))
            weightView.setWeight(Float.parseFloat(bi.weight));
        // Each block below follows one pattern: parse the stored string, or use 0 when it is
        // empty, then take standards and maxValue from the matching HealthIndicator evaluation.
        float m=0;
        m=!TextUtils.isEmpty(bi.bmi)?Float.parseFloat(bi.bmi):0;
        HealthIndicator hi =HealthIndicator.evaluateBmi(DetailUserInfoActivity.this,user);
        MeasureData pdata=new MeasureData();
        pdata.title=getResources().getString(R.string.bmi);
        // valueText keeps the raw stored string for display, while value holds the parsed number
        // used for the pointer position.
        pdata.valueText=(bi.bmi);
        pdata.standards=hi.standards;
        pdata.value=m;
        pdata.maxValue=hi.score;
        // The type numbers 1 to 7 give each circle its own indicator, and 8 is taken by the weight
        // view in onClick.
        pdata.type=1;
        pdata.style=1;
        CirclePointerView bmi=findViewById(R.id.bmi);
        bmi.setMeasureData(pdata);
        // The tag is what onClick's default branch casts back to MeasureData, so every clickable
        // circle needs one.
        bmi.setTag(pdata);
        bmi.setOnClickListener(this);
        m=0;
        m=!TextUtils.isEmpty(bi.fat)?Float.parseFloat(bi.fat):0;
        hi =HealthIndicator.evaluateBodyFat(DetailUserInfoActivity.this,user);
        pdata=new MeasureData();
        pdata.title=getResources().getString(R.string.fatContent);
        pdata.valueText=(bi.fat);
        pdata.standards=hi.standards;
        pdata.value=m;
        pdata.maxValue=hi.score;
        pdata.type=2;
        // Style 2 blocks also pass the indicator's labels, while style 1 blocks (BMI and calorie)
        // leave labels unset.
        pdata.style=2;
        pdata.labels=hi.labels;
        CirclePointerView fat=findViewById(R.id.fat);
        fat.setMeasureData(pdata);
        fat.setTag(pdata);
        fat.setOnClickListener(this);
        fat.setVisibility(View.VISIBLE);
        // A separate variable is used for calorie because its parse is wrapped to fall back to 0.
        float v=0;
        if(!TextUtils.isEmpty(bi.calorie))
        {
            try{ v=Float.parseFloat(bi.calorie);
                }catch (Exception ex){
                // an unparseable calorie value is shown as 0
            }
        }
        hi =HealthIndicator.evaluateBasalMetabolism(DetailUserInfoActivity.this,user);
        pdata=new MeasureData();
        pdata.title=getResources().getString(R.string.calorie);
        pdata.valueText=(bi.calorie);
        pdata.standards=hi.standards;
        pdata.value=v;
        pdata.maxValue=hi.score;
        pdata.type=3;
        pdata.style=1;
        CirclePointerView calorie=  findViewById(R.id.calorie);
        calorie.setMeasureData(pdata);
        calorie.setTag(pdata);
        calorie.setOnClickListener(this);

        calorie.setVisibility(View.VISIBLE);
        m=0;
        m=!TextUtils.isEmpty(bi.water)?Float.parseFloat(bi.water):0;
        hi =HealthIndicator.evaluateBodyWater(DetailUserInfoActivity.this,user);
        pdata=new MeasureData();
        pdata.title=getResources().getString(R.string.waterContent);
        pdata.valueText=(bi.water);
        pdata.standards=hi.standards;
        pdata.value=m;
        pdata.maxValue=hi.score;
        pdata.type=4;
        pdata.style=2;
        pdata.labels=hi.labels;
        CirclePointerView water=findViewById(R.id.water);
        water.setMeasureData(pdata);
        water.setTag(pdata);
        water.setOnClickListener(this);
        water.setVisibility(View.VISIBLE);

        m=!TextUtils.isEmpty(bi.muscle)?Float.parseFloat(bi.muscle):0;
        hi =HealthIndicator.evaluateMuscleMass(DetailUserInfoActivity.this,user);
        pdata=new MeasureData();
        pdata.title=getResources().getString(R.string.muscle);
        pdata.valueText=(bi.muscle);
        pdata.standards=hi.standards;
        pdata.value=m;
        pdata.maxValue=hi.score;
        pdata.type=5;
        pdata.style=2;
        pdata.labels=hi.labels;
        CirclePointerView muscle= findViewById(R.id.muscle);
        muscle.setMeasureData(pdata);
        muscle.setTag(pdata);
        muscle.setOnClickListener(this);
        muscle.setVisibility(View.VISIBLE);
        m=!TextUtils.isEmpty(bi.visceralFat)?Float.parseFloat(bi.visceralFat):0;
        hi =HealthIndicator.evaluateVisceralFat(DetailUserInfoActivity.this,user);
         pdata=new MeasureData();
        pdata.title=getResources().getString(R.string.visceral);
        pdata.valueText=(bi.visceralFat);
        pdata.standards=hi.standards;
        pdata.value=m;
        pdata.maxValue=hi.score;
        pdata.type=6;
        pdata.style=2;
        pdata.labels=hi.labels;
        CirclePointerView visceral=findViewById(R.id.visceral);
        visceral.setMeasureData(pdata);
        visceral.setTag(pdata);
        visceral.setOnClickListener(this);
        visceral.setVisibility(View.VISIBLE);
        m=!TextUtils.isEmpty(bi.bone)?Float.parseFloat(bi.bone):0;
        hi =HealthIndicator.evaluateBoneMass(DetailUserInfoActivity.this,user);
        pdata=new MeasureData();
        pdata.title=getResources().getString(R.string.bone);
        pdata.valueText=(bi.bone);
        pdata.standards=hi.standards;
        pdata.value=m;
        pdata.maxValue=hi.score;
        pdata.type=7;
        pdata.style=2;
        pdata.labels=hi.labels;
        CirclePointerView bone=findViewById(R.id.bone);
        bone.setMeasureData(pdata);
        bone.setTag(pdata);
        bone.setOnClickListener(this);
        bone.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a change to the "unit" preference matters here; re-setting the same stored weight
        // makes the view redraw it in the new unit.
        if("unit".equals(key)){
            BodyInfo bi=user.bodyInfo;
            if(bi!=null&&!TextUtils.isEmpty(bi.weight)){
                weightView.setWeight(Float.parseFloat(bi.weight));
            }
        }
    }
}
