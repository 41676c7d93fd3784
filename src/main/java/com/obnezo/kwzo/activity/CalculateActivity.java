/*
 * Computes material quantities for a room from typed dimensions, with the formula and the visible
 * inputs chosen by the integer Mode the caller passes. startActivity puts Mode into the Intent and
 * initView reads it. initData then runs setTitle, which labels the views and shows or hides them
 * for that mode, before attaching one shared TextWatcher to all six inputs. Every edit rereads all
 * six fields, validates them and calls getResult, which writes a whole-number count to result_tv
 * and shows result_ll. In modes 1 and 2 a dialog lists preset sizes; choosing one fills the two
 * material fields, which starts the calculation again.
 */
package com.obnezo.kwzo.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.obnezo.kwzo.R;
import com.obnezo.kwzo.bean.UnitBean;
import com.obnezo.kwzo.view.TextListView;
import com.zj.public_lib.ui.BaseActivity;

import java.util.ArrayList;

public class CalculateActivity extends BaseActivity {
    /**
     * The selected calculation, 1 to 4. Any other value, including the default 0 when the extra is
     * missing, makes setTitle finish the screen.
     */
    private int Mode;
    @InjectView(R.id.type_name_tv)
    TextView type_name_tv;
    @InjectView(R.id.dep_et)
    EditText dep_et;
    @InjectView(R.id.wid_et)
    EditText wid_et;
    @InjectView(R.id.hei_et)
    EditText hei_et;
    @InjectView(R.id.meterial_dep_et)
    EditText meterial_dep_et;
    @InjectView(R.id.meterial_wid_et)
    EditText meterial_wid_et;
    @InjectView(R.id.material_unit_et)
    EditText material_unit_et;
    @InjectView(R.id.choose_type_tv)
    TextView choose_type_tv;
    @InjectView(R.id.type_unit_tv)
    TextView type_unit_tv;
    @InjectView(R.id.material_dep_name_tv)
    TextView material_dep_name_tv;
    @InjectView(R.id.material_wid_name_tv)
    TextView material_wid_name_tv;
    @InjectView(R.id.result_tv)
    TextView result_tv;
    @InjectView(R.id.standard_tv)
    TextView standard_tv;

    @InjectView(R.id.result_unit_1_tv)
    TextView result_unit_1_tv;
    @InjectView(R.id.result_unit_2_tv)
    TextView result_unit_2_tv;

    @InjectView(R.id.type_iv)
    ImageView type_iv;
    @InjectView(R.id.hei_ll)
    LinearLayout hei_ll;
    @InjectView(R.id.material_dep_ll)
    LinearLayout material_dep_ll;
    @InjectView(R.id.material_wid_ll)
    LinearLayout material_wid_ll;
    @InjectView(R.id.result_ll)
    LinearLayout result_ll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_calculate;
    }

    @Override
    public void initView() {
        Mode = getIntent().getIntExtra("Mode", 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setTitle runs before the listeners are attached, so its setText on material_unit_et (8
        // for mode 3, 5.20 for mode 4) does not start a calculation.
        setTitle();
        choose_type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseTypeDialog();
            }
        });
        // One watcher serves all six inputs, because afterTextChanged ignores which field changed
        // and recomputes from all of them.
        dep_et.addTextChangedListener(textWatcherListener);
        wid_et.addTextChangedListener(textWatcherListener);
        hei_et.addTextChangedListener(textWatcherListener);
        meterial_dep_et.addTextChangedListener(textWatcherListener);
        meterial_wid_et.addTextChangedListener(textWatcherListener);
        material_unit_et.addTextChangedListener(textWatcherListener);
    }

    private void setTitle() {
        // Every mode-specific view starts hidden, and each branch below turns on only what its
        // mode uses; hei_ll is hidden only in modes 1 and 2.
        type_iv.setVisibility(View.GONE);
        type_unit_tv.setVisibility(View.GONE);
        material_dep_ll.setVisibility(View.GONE);
        material_wid_ll.setVisibility(View.GONE);
        standard_tv.setVisibility(View.GONE);
        material_unit_et.setVisibility(View.GONE);
        choose_type_tv.setVisibility(View.GONE);
        // Modes 1 and 2 differ only in their labels: both ask for room length and width plus a
        // material length and width, show the size chooser and hide the height row.
        if (Mode == 1) {
            initTopBarForLeft("地砖数量计算");
            type_name_tv.setText("地砖规格");
            material_dep_name_tv.setText("地砖长度");
            material_wid_name_tv.setText("地砖宽度");

            result_unit_1_tv.setText("地砖数量:");
            result_unit_2_tv.setText("块");
            material_dep_ll.setVisibility(View.VISIBLE);
            material_wid_ll.setVisibility(View.VISIBLE);
            choose_type_tv.setVisibility(View.VISIBLE);
            hei_ll.setVisibility(View.GONE);
            type_iv.setVisibility(View.VISIBLE);
        } else if (Mode == 2) {
            initTopBarForLeft("地板数量计算");
            type_name_tv.setText("地板规格");
            material_dep_name_tv.setText("地板长度");
            material_wid_name_tv.setText("地板宽度");
            result_unit_1_tv.setText("地板数量:");
            result_unit_2_tv.setText("块");
            material_dep_ll.setVisibility(View.VISIBLE);
            material_wid_ll.setVisibility(View.VISIBLE);
            choose_type_tv.setVisibility(View.VISIBLE);
            hei_ll.setVisibility(View.GONE);
            type_iv.setVisibility(View.VISIBLE);
        } else if (Mode == 3) {
            initTopBarForLeft("涂料用量计算");
            type_name_tv.setText("涂料规格");
            type_unit_tv.setText("平米/升");
            result_unit_1_tv.setText("涂料用量:");
            result_unit_2_tv.setText("升");
            material_unit_et.setText("8");
            standard_tv.setText("8平米/升是行业标准");
            standard_tv.setVisibility(View.VISIBLE);
            type_unit_tv.setVisibility(View.VISIBLE);
            material_unit_et.setVisibility(View.VISIBLE);
        } else if (Mode == 4) {
            initTopBarForLeft("墙纸数量计算");
            type_name_tv.setText("墙纸规格");
            type_unit_tv.setText("平米/卷");
            result_unit_1_tv.setText("墙纸数量:");
            result_unit_2_tv.setText("卷");
            material_unit_et.setText("5.20");
            standard_tv.setText("5.2平米/卷是行业标准");
            standard_tv.setVisibility(View.VISIBLE);
            type_unit_tv.setVisibility(View.VISIBLE);
            material_unit_et.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Builds a new dialog on each call, filled with preset sizes for modes 1 and 2; any other mode
     * returns before a dialog is shown. Each preset is a UnitBean whose getWid and getHei give the
     * two sizes written into the material fields.
     */
    public void showChooseTypeDialog() {
        ArrayList<UnitBean> beans = new ArrayList<>();

        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_calculatechoose, null);
        final Dialog showdialog = new Dialog(this, R.style.DefaultDialog);
        showdialog.setContentView(view);

        TextView name_tv = (TextView) view.findViewById(R.id.name_tv);
        TextListView textlistview = (TextListView) view.findViewById(R.id.textlistview);

        if (Mode == 1) {
            name_tv.setText("地砖规格");
            beans.add(new UnitBean("800", "800"));
            beans.add(new UnitBean("600", "600"));
            beans.add(new UnitBean("500", "500"));
            beans.add(new UnitBean("400", "400"));
            beans.add(new UnitBean("300", "300"));
            // The entry with empty sizes is the custom choice: itemClick sends it to the else
            // branch, which clears the material fields and shows their rows again.
            beans.add(new UnitBean("", ""));
        } else if (Mode == 2) {
            name_tv.setText("地板规格");
            beans.add(new UnitBean("600", "90"));
            beans.add(new UnitBean("750", "90"));
            beans.add(new UnitBean("900", "90"));
            beans.add(new UnitBean("1285", "192"));
            beans.add(new UnitBean("", ""));
        } else {
            return;
        }

        textlistview.setTextWords(beans);
        textlistview.setOnItemClickListener(new TextListView.OnItemClickListener() {
            @Override
            public void itemClick(int position, TextView textview, UnitBean unitbean) {
                // A preset needs both sizes. Choosing one writes them into the hidden material
                // fields and labels choose_type_tv; for example, 600 and 90 give "600mm*90mm".
                // Each setText fires textWatcherListener, so the result updates without further
                // typing.
                if (!TextUtils.isEmpty(unitbean.getWid()) && !TextUtils.isEmpty(unitbean.getHei())) {
                    meterial_dep_et.setText(unitbean.getWid());
                    meterial_wid_et.setText(unitbean.getHei());
                    material_dep_ll.setVisibility(View.GONE);
                    material_wid_ll.setVisibility(View.GONE);
                    choose_type_tv.setText(unitbean.getWid() + "mm*" + unitbean.getHei() + "mm");
                } else {
                    meterial_dep_et.setText("");
                    meterial_wid_et.setText("");
                    material_dep_ll.setVisibility(View.VISIBLE);
                    material_wid_ll.setVisibility(View.VISIBLE);
                    choose_type_tv.setText("自定义");
                }
                showdialog.dismiss();
            }
        });

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = showdialog.getWindow().getAttributes();
        // The dialog takes 90% of the display width, e.g. 972 px on a 1080 px wide screen; the int
        // cast drops any fraction.
        lp.width = (int) (display.getWidth() * 0.9); //设置宽度
        Window dialogwindow = showdialog.getWindow();
        // setAttributes applies the edited lp, including the new width, to the dialog's window.
        dialogwindow.setAttributes(lp);
        dialogwindow.setWindowAnimations(R.style.CenterInOutAnim);
        dialogwindow.setGravity(Gravity.CENTER);
        showdialog.setCanceledOnTouchOutside(true);

        showdialog.show();
    }

    /**
     * The "Mode" key must match the one initView reads; CalculateChooseActivity passes 1 to 4.
     */
    public static void startActivity(Context mContext, int Mode) {
        mContext.startActivity(new Intent(mContext, CalculateActivity.class)
                .putExtra("Mode", Mode));
    }

    /**
     * Shared by all six inputs; only afterTextChanged does any work.
     */
    TextWatcher textWatcherListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // All six fields are read on each change, whichever one changed, including fields
            // hidden in the current mode.
            String dep = dep_et.getText().toString();
            String wid = wid_et.getText().toString();
            String hei = hei_et.getText().toString();
            String material_dep = meterial_dep_et.getText().toString();
            String material_wid = meterial_wid_et.getText().toString();
            String material_unit = material_unit_et.getText().toString();
            // Length and width are required in every mode; while either is empty, the result row
            // stays hidden.
            if (TextUtils.isEmpty(dep) || TextUtils.isEmpty(wid)) {
                result_ll.setVisibility(View.GONE);
            } else if (Mode == 3 || Mode == 4) {

                if (TextUtils.isEmpty(hei) || TextUtils.isEmpty(material_unit)) {
                    result_ll.setVisibility(View.GONE);
                } else {
                    try {
                        double dep_d = Double.parseDouble(dep);
                        double wid_d = Double.parseDouble(wid);
                        double hei_d = Double.parseDouble(hei);
                        double material_unit_d = Double.parseDouble(material_unit);
                        // A zero in any input hides the result, which also keeps unit from being a
                        // zero divisor in getResult.
                        if (dep_d == 0 || wid_d == 0 || hei_d == 0 || material_unit_d == 0) {

                            result_ll.setVisibility(View.GONE);
                        } else {
                            getResult(dep_d, wid_d, hei_d, material_unit_d, 0, 0);
                        }
                    } catch (Exception e) {
                        showToast("格式出错");
                    }


                }

            } else {
                // Modes 1 and 2 need both material sizes, whether typed in or filled from the
                // preset dialog.
                if (TextUtils.isEmpty(material_dep) || TextUtils.isEmpty(material_wid)) {
                    result_ll.setVisibility(View.GONE);
                    Log.e("ME", ">>>>1");
                } else {
                    try {
                        double dep_d = Double.parseDouble(dep);
                        double wid_d = Double.parseDouble(wid);
                        double material_dep_d = Double.parseDouble(material_dep);
                        double material_wid_d = Double.parseDouble(material_wid);
                        Log.e("ME", ">>>>2");

                        if (dep_d == 0 || wid_d == 0 || material_dep_d == 0 || material_wid_d == 0) {
                            Log.e("ME", ">>>>3");
                            result_ll.setVisibility(View.GONE);
                        } else {
                            Log.e("ME", ">>>>4");
                            // hei and unit are passed as 0 because the formula for these modes
                            // does not read them.
                            getResult(dep_d, wid_d, 0, 0, material_dep_d, material_wid_d);
                        }
                    } catch (Exception e) {
                        showToast("格式出错");
                    }


                }
            }
        }
    };

    /**
     * Applies the formula for the current Mode and shows the result truncated toward zero by the
     * long cast. The caller makes sure the divisors used are non-zero.
     */
    public void getResult(double dep, double wid, double hei, double unit,
                          double material_dep, double material_wid) {
        if (Mode == 4) {
            // Mode 4: 2*(wid+dep) times hei, times 1.1, divided by unit. With 4, 3, 2.5 and 5.2:
            // 2*7*2.5*1.1 = 38.5, and 38.5/5.2 = 7.40, shown as 7.
            double result = 2 * (wid + dep) * hei * 1.1 / unit;
            result_tv.setText(((long) result) + "");
            result_ll.setVisibility(View.VISIBLE);
        } else if (Mode == 3) {

            // Mode 3: wid*dep plus 2*(wid+dep)*hei, divided by unit. With 4, 3, 2.5 and 8: (12 +
            // 35) / 8 = 5.875, shown as 5.
            double result = (wid * dep + 2 * (wid + dep) * hei) / unit;
            result_tv.setText(((long) result) + "");
            result_ll.setVisibility(View.VISIBLE);

        } else {
            // Modes 1 and 2: dep*wid times 1.05, scaled by 1000000, divided by
            // material_dep*material_wid. For a 4 by 3 room with 600 by 600 material: 12.6 *
            // 1000000 / 360000 = 35.
            double result = (dep * wid * 1.05) * 1000000
                    / (material_dep * material_wid);
            result_tv.setText(((long) result) + "");
            result_ll.setVisibility(View.VISIBLE);
        }


    }


}
