/*
 * Lets the user pick a bill date filter in a bottom panel, then posts the choice through
 * EventBusUtils and closes. There are two tabs: a month tab with year and month wheels, and a day
 * tab with year, month and day wheels for a start and an end date. onCreate reads the current
 * filter from the intent, fills the wheels for both tabs and shows the tab named by
 * datefiltertype. All wheels share the iYear, iMonth and iDay fields. onChanged updates them from
 * whichever wheel turned, and on the day tab setChangeDay writes them as yyyy-MM-dd into the date
 * that dayType marks as being edited. The month confirm sends iYear and iMonth; the day confirm
 * sends the two date labels only when the start is before the end.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.event.MessageEvent;
import com.obbeza.m_main.R;
import com.obbeza.m_main.utils.EventBusUtils;
import com.obbeza.m_main.widget.wheelview.OnWheelChangedListener;
import com.obbeza.m_main.widget.wheelview.WheelView;
import com.obbeza.m_main.widget.wheelview.WheelViewUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述：账单筛选时间页面
 */

@RequiresApi(api = Build.VERSION_CODES.M)
@Route(path = "/main/BillFiltrateDateActivity")
public class BillFiltrateDateActivity extends BaseActivity implements View.OnClickListener,OnWheelChangedListener{

    private LinearLayout monthTabBtn;

    private LinearLayout dayTabBtn;

    private LinearLayout monthLayout;

    private LinearLayout dayLayout;

    private TextView selectYear;

    private TextView selectMonth;

    private WheelView mYear;

    private WheelView mMonth;

    private TextView monthTv;

    private TextView dayTv;

    /**
     * Month filter in "yyyy-MM" form; setMonthWheelView splits it on "-" when datefiltertype is 1.
     */
    private String filtermonth = "";

    /**
     * Start date in "yyyy-MM-dd" form. An empty value makes initStartDayData show a default date
     * instead; setChangeDay updates it as the wheels turn.
     */
    private String filterstartdate = "";

    /**
     * End date in "yyyy-MM-dd" form. An empty value makes the default end date today.
     */
    private String filterenddate = "";

    private WheelView dYear;

    private WheelView dMonth;

    private WheelView dDay;

    private TextView startDay;

    private TextView endDay;

    private View startLine;

    private View endLine;

    private RelativeLayout startLayout;

    private RelativeLayout endLayout;

    private Calendar calendar;

    /**
     * Lowest year offered, two years before the current one.
     */
    private int beforeYear;

    /**
     * Highest year offered, one year after the current one. laterYear-1 and laterYear-2 give back
     * the current and previous years for the default dates.
     */
    private int laterYear;

    /**
     * One-based current month, because Calendar.MONTH counts from 0.
     */
    private int laterMonth;

    private int laterDay;

    /**
     * Working year, month and day shared by the month tab and the day tab wheels, and read by both
     * confirm buttons.
     */
    private int iYear;

    private int iMonth;

    private int iDay;

    /**
     * Year labels built in setMonthWheelView and also used to find the day-tab year index.
     * setMonthWheelView must therefore run before initStartDayData or initEndDayData.
     */
    private String[] yearEntries;

    private String[] monthEntries;

    private String[] dayEntries;

    /**
     * 1 while the start date is being edited, 2 for the end date. setChangeDay uses it to choose
     * which label and field to update.
     */
    private int dayType = 1;

    /**
     * 1 for the month filter, 2 for the day range. It starts from the intent and decides which tab
     * and which saved values are shown first.
     */
    private int datefiltertype = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_filtrate_date);
        // initCalendar runs before getIntentData and setDefultTab, because the year range and
        // default dates come from it.
        initCalendar();
        getIntentData();
        setLayout();
        setFinishOnTouchOutside(false);
        initViews();
        // Needs the views bound by initViews, and fills both tabs' wheels, not only the visible
        // one.
        setDefultTab();
        setViewOnClickListener();
    }

    /**
     * 描述：calendar数据初始化
     *
     */
    private void initCalendar(){
        calendar = Calendar.getInstance();
        beforeYear = calendar.get(Calendar.YEAR) - 2;
        laterYear = calendar.get(Calendar.YEAR) + 1;
        laterMonth = calendar.get(Calendar.MONTH) + 1;
        laterDay = calendar.get(Calendar.DAY_OF_MONTH);
        // iDay starts at today's day, so it has a value when no saved start date is parsed.
        iDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 描述：初始化控件
     */
    private void initViews(){
        monthTabBtn = (LinearLayout)findViewById(R.id.month_tab);
        dayTabBtn = (LinearLayout)findViewById(R.id.day_tab);
        monthLayout = (LinearLayout)findViewById(R.id.month_layout);
        dayLayout = (LinearLayout)findViewById(R.id.day_layout);
        mYear = (WheelView)findViewById(R.id.m_year);
        mMonth = (WheelView)findViewById(R.id.m_month);
        selectYear = (TextView)findViewById(R.id.select_year);
        selectMonth = (TextView)findViewById(R.id.select_month);
        monthTv = (TextView)findViewById(R.id.bill_tv_month);
        dayTv = (TextView)findViewById(R.id.bill_tv_day);
        dYear = (WheelView)findViewById(R.id.d_year);
        dMonth = (WheelView)findViewById(R.id.d_month);
        dDay = (WheelView)findViewById(R.id.d_day);
        startLayout = (RelativeLayout)findViewById(R.id.start_layout);
        endLayout = (RelativeLayout)findViewById(R.id.end_layout);
        startDay = (TextView)findViewById(R.id.rb_start_day);
        endDay = (TextView)findViewById(R.id.rb_end_day);
        startLine = findViewById(R.id.start_day_line);
        endLine = findViewById(R.id.end_day_line);

    }

    /**
     * 描述：初始化按月筛选控件
     */
    private void setMonthWheelView(){
        if(datefiltertype == 1){
            // The first part of filtermonth sets the year and the second the month. The labels get
            // the 年 and 月 suffixes that the wheel entries use. Example: a second part of "07"
            // gives iMonth 7 and the label "07月".
            iYear = Integer.parseInt(filtermonth.split("-")[0]);
            iMonth = Integer.parseInt(filtermonth.split("-")[1]);
            selectYear.setText(filtermonth.split("-")[0]+"年");
            selectMonth.setText(filtermonth.split("-")[1]+"月");
        }
        yearEntries = WheelViewUtils.getYearEntries(beforeYear,laterYear);
        mYear.setEntries(yearEntries);
        // The wheel index is found by matching the label text against the entries, so the label
        // must carry the same suffix as the entries.
        int yearEntriesIndex = WheelViewUtils.getEntriesIndex(yearEntries,selectYear.getText().toString());
        mYear.setCurrentIndex(yearEntriesIndex);
        // The month entries are built from iYear, so they come after the year is set.
        monthEntries = WheelViewUtils.getMonthEntries(iYear);
        mMonth.setEntries(monthEntries);
        int entriesIndex = WheelViewUtils.getEntriesIndex(monthEntries,""+selectMonth.getText());
        mMonth.setCurrentIndex(entriesIndex);
    }

    /**
     * 描述：初始化按日筛选控件
     */
    private void setDayWheelView(){
        if(datefiltertype == 2){
            // The parts of the saved start date seed the shared fields before the day-tab wheels
            // are built.
            iYear = Integer.parseInt(filterstartdate.split("-")[0]);
            iMonth = Integer.parseInt(filterstartdate.split("-")[1]);
            iDay = Integer.parseInt(filterstartdate.split("-")[2]);
        }
        dYear.setEntries(WheelViewUtils.getYearEntries(beforeYear,laterYear));
        dMonth.setEntries(WheelViewUtils.getMonthEntries(iYear));
        // The day list is built from both iYear and iMonth, so it uses the values just set.
        dayEntries = WheelViewUtils.getDayEntries(iYear,iMonth);
        dDay.setEntries(dayEntries);
        if(datefiltertype == 2){
            // Only when the screen opens on the day tab are the wheels moved to the start date;
            // otherwise this happens when the day tab is tapped.
            initStartDayData();
        }
    }

    /**
     * 描述：初始化触发开始时间选择的数据
     *
     */
    private void initStartDayData(){
        // Marks the start date as the one the wheels now edit, and highlights it instead of the
        // end date.
        dayType = 1;
        setStartDayStyle(true);
        setEndDayStyle(false);
        if("".equals(filterstartdate)){
            // With no saved start date, the default is the previous year with month 02 and day 02.
            startDay.setText((laterYear-2)+"-"+"02-02");
        }else{
            startDay.setText(filterstartdate);
        }
        if("".equals(filterenddate)){
            // The default end date is today: laterYear-1 is the current year, and month and day
            // are zero-padded, so month 3 gives "03".
            endDay.setText((laterYear-1)+"-"+
                    (laterMonth < 10?"0"+laterMonth:laterMonth)+"-"+
                    (laterDay < 10?"0"+laterDay:laterDay));
        }else{
            endDay.setText(filterenddate);
        }
        // The start date's parts overwrite iYear, iMonth and iDay, so later wheel turns build on
        // this date.
        String[] startSplit = startDay.getText().toString().split("-");
        iYear = Integer.parseInt(startSplit[0]);
        iMonth = Integer.parseInt(startSplit[1]);
        iDay = Integer.parseInt(startSplit[2]);
        dYear.setCurrentIndex(WheelViewUtils.getEntriesIndex(yearEntries,startSplit[0]+"年"));
        // Month and day entries are rebuilt for the parsed year and month before their indexes are
        // looked up, because those lists are built from these values.
        monthEntries = WheelViewUtils.getMonthEntries(iYear);
        dMonth.setEntries(monthEntries);
        dMonth.setCurrentIndex(WheelViewUtils.getEntriesIndex(monthEntries,startSplit[1]+"月"));
        dayEntries = WheelViewUtils.getDayEntries(iYear,iMonth);
        dDay.setEntries(dayEntries);
        dDay.setCurrentIndex(WheelViewUtils.getEntriesIndex(dayEntries,startSplit[2]+"日"));
    }


    /**
     * 描述：初始化触发结束时间选择的数据
     *
     */
    private void initEndDayData(){
        // Same steps as initStartDayData but for the end date. The start label keeps its current
        // text.
        dayType = 2;
        setStartDayStyle(false);
        setEndDayStyle(true);
        if("".equals(filterenddate)){
            endDay.setText((laterYear-1)+"-"+
                    (laterMonth < 10?"0"+laterMonth:laterMonth)+"-"+
                    (laterDay < 10?"0"+laterDay:laterDay));
        }else{
            endDay.setText(filterenddate);
        }
        String[] endSplit = endDay.getText().toString().split("-");
        iYear = Integer.parseInt(endSplit[0]);
        iMonth = Integer.parseInt(endSplit[1]);
        iDay = Integer.parseInt(endSplit[2]);
        dYear.setCurrentIndex(WheelViewUtils.getEntriesIndex(yearEntries,endSplit[0]+"年"));
        monthEntries = WheelViewUtils.getMonthEntries(iYear);
        dMonth.setEntries(monthEntries);
        dMonth.setCurrentIndex(WheelViewUtils.getEntriesIndex(monthEntries,endSplit[1]+"月"));
        dayEntries = WheelViewUtils.getDayEntries(iYear,iMonth);
        dDay.setEntries(dayEntries);
        dDay.setCurrentIndex(WheelViewUtils.getEntriesIndex(dayEntries,endSplit[2]+"日"));
    }

    /**
     * 描述：控件监听
     *
     */
    private void setViewOnClickListener(){
        // The two OK buttons and the two tabs are handled in onClick, and every wheel reports its
        // turns to onChanged.
        findViewById(R.id.monthOkBtn).setOnClickListener(this);
        findViewById(R.id.dayOkBtn).setOnClickListener(this);
        monthTabBtn.setOnClickListener(this);
        dayTabBtn.setOnClickListener(this);
        mYear.setOnWheelChangedListener(this);
        dYear.setOnWheelChangedListener(this);
        mMonth.setOnWheelChangedListener(this);
        dMonth.setOnWheelChangedListener(this);
        dDay.setOnWheelChangedListener(this);
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a date label switches the wheels over to editing that date.
                initStartDayData();

            }
        });

        endLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initEndDayData();
            }
        });

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.month_tab){
            setMonthTabStyle(true);
            setDayTabStyle(false);
        }
        if(v.getId() == R.id.day_tab) {
            setDayTabStyle(true);
            setMonthTabStyle(false);
            // Entering the day tab always starts with the start date selected and shown on the
            // wheels.
            initStartDayData();
        }
        if(v.getId() == R.id.monthOkBtn) {
            // Sends iYear with iMonth zero-padded, so month 3 gives "-03". These are the shared
            // fields, holding whatever wheel last set them.
            EventBusUtils.sendEvent(new MessageEvent(100003,iYear+"-"+(iMonth < 10?"0"+iMonth:iMonth)));
            finish();
        }
        if(v.getId() == R.id.dayOkBtn) {
            // compareDate returns true, after showing a toast, when the start is on or after the
            // end. In that case the panel stays open, and equal dates are refused too.
            if(!compareDate(startDay.getText().toString(),endDay.getText().toString())){
                EventBusUtils.sendEvent(new MessageEvent(100004,startDay.getText().toString(),endDay.getText().toString()));
                finish();
            }

        }
    }

    /**
     * 描述：比较两个时间大小
     *
     */
    public boolean compareDate(String str1, String str2) {
        boolean dateState = false;
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date dt1 = df.parse(str1);
            Date dt2 = df.parse(str2);
            if (dt1.getTime() >= dt2.getTime()) {
                showToast("结束日期必须大于开始日期");
                return true;
            } else {
                return false; // 返回false,说明date1小于date2
            }
        } catch (ParseException e) {
            // On a parse failure the trace is printed and dateState, still false, is returned, so
            // the caller sends the dates.
            e.printStackTrace();
        }
        return dateState;
    }

    @Override
    public void onChanged(WheelView v, int oldIndex, int newIndex) {
        // Each wheel label ends in one suffix character (年, 月 or 日), which substring drops before
        // parsing. Example: "07月" becomes 7.
        if(v.getId() == R.id.m_year){
            String text = (String)mYear.getItem(newIndex);
            iYear = Integer.parseInt(text.substring(0, text.length() - 1));
            selectYear.setText(text);
            // The month entries are built from the year, so they are rebuilt whenever the year
            // changes.
            mMonth.setEntries(WheelViewUtils.getMonthEntries(iYear));
        }else if(v.getId() == R.id.m_month){
            String text = (String)mMonth.getItem(newIndex);
            selectMonth.setText(text);
            iMonth = Integer.parseInt(text.substring(0, text.length() - 1));
        }else if(v.getId() == R.id.d_year){
            String text = (String)dYear.getItem(newIndex);
            iYear = Integer.parseInt(text.substring(0, text.length() - 1));
            // A year change rebuilds the days using the new year and the current iMonth, then
            // rebuilds the months, then writes the date to the label being edited.
            dayEntries = WheelViewUtils.getDayEntries(iYear,iMonth);//获取当前的天监听哪个按月份算
            dDay.setEntries(dayEntries);
            dMonth.setEntries(WheelViewUtils.getMonthEntries(iYear));
            setChangeDay();
        }else if(v.getId() == R.id.d_month){
            String text = (String)dMonth.getItem(newIndex);
            iMonth = Integer.parseInt(text.substring(0, text.length() - 1));
            // A month change rebuilds only the day list, using the stored iYear and the new month.
            dayEntries = WheelViewUtils.getDayEntries(iYear,iMonth);//获取当前的天监听哪个按月份算
            dDay.setEntries(dayEntries);
            setChangeDay();
        }else if(v.getId() == R.id.d_day){
            String text = (String)dDay.getItem(newIndex);
            // A day turn changes only iDay, so no list needs rebuilding before the date is
            // written.
            iDay = Integer.parseInt(text.substring(0, text.length() - 1));
            setChangeDay();
        }
    }

    /**
     * 描述：将时间转换为字符串
     *
     * @params value
     * @return value
     */
    public String fromDateNum(int value){
        // Pads to two digits: 5 gives "05", and 12 gives "12".
        return value < 10?"0"+value:""+value;
    }

    /**
     * 描述：滚动切换监听
     */
    private void setChangeDay(){
        // Example: iMonth 4 and iDay 9 give a date ending in "-04-09".
        String date = iYear+"-"+fromDateNum(iMonth)+"-"+fromDateNum(iDay);
        if(dayType == 1){
            startDay.setText(date);
            // Storing the date here makes a later initStartDayData show it instead of the default.
            filterstartdate = date;
        }else{
            endDay.setText(iYear+"-"+fromDateNum(iMonth)+"-"+fromDateNum(iDay));
            filterenddate = date;
        }

    }

    /**
     * 描述：接收数据
     *
     */
    private void getIntentData(){
        // datefiltertype falls back to 1, the month filter, when the extra is absent.
        datefiltertype = getIntent().getIntExtra("datefiltertype",1);
        filtermonth = getIntent().getStringExtra("filtermonth");
        filterstartdate = getIntent().getStringExtra("filterstartdate");
        filterenddate = getIntent().getStringExtra("filterenddate");
    }

    /**
     * 描述：tab标签默认选中
     *
     */
    private void setDefultTab() {
        // Only one tab style is applied here, and it sets datefiltertype to that tab's own value.
        if (datefiltertype == 2) {
            setDayTabStyle(true);
        } else {
            setMonthTabStyle(true);
        }
        // setMonthWheelView runs first because it fills yearEntries, which the day tab uses to
        // find its year index.
        setMonthWheelView();
        setDayWheelView();
    }

    /**
     * 描述：按月筛选切换标签效果
     *
     * @params select
     */
    private void setMonthTabStyle(boolean select){
        // The selected tab gets the theme background with white text, and the unselected one the
        // reverse. The same call also swaps which layout is visible.
        monthTabBtn.setBackgroundColor(getColor(select?R.color.themecolor:R.color.white));
        monthTv.setTextColor(getColor(select?R.color.white:R.color.themecolor));
        monthLayout.setVisibility(select?View.VISIBLE:View.GONE);
        dayLayout.setVisibility(!select?View.VISIBLE:View.GONE);
        datefiltertype = 1;

    }

    /**
     * 描述：按日筛选切换标签效果
     *
     * @params select
     */
    private void setDayTabStyle(boolean select){
        dayTabBtn.setBackgroundColor(getColor(select?R.color.themecolor:R.color.white));
        dayTv.setTextColor(getColor(select?R.color.white:R.color.themecolor));
        dayLayout.setVisibility(select?View.VISIBLE:View.GONE);
        monthLayout.setVisibility(!select?View.VISIBLE:View.GONE);
        datefiltertype = 2;
    }

    /**
     * 描述：开始时间标签切换效果
     *
     * @params select
     */
    public void setStartDayStyle(boolean select){
        // The line and text of the start date turn theme-colored when it is being edited, and gray
        // otherwise.
        startLine.setBackgroundColor(getColor(select?R.color.themecolor:R.color.gray_89));
        startDay.setTextColor(getColor(select?R.color.themecolor:R.color.gray_89));
    }


    /**
     * 描述：结束时间标签切换效果
     *
     * @params select
     */
    public void setEndDayStyle(boolean select){
        endLine.setBackgroundColor(getColor(select?R.color.themecolor:R.color.gray_89));
        endDay.setTextColor(getColor(select?R.color.themecolor:R.color.gray_89));
    }



    protected void setLayout() {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, height wrapping the content, docked at the bottom: the window shows as a
        // bottom panel.
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
