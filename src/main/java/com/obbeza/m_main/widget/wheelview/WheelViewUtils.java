/*
 * Builds the Chinese-suffixed labels that fill a date wheel (years, months, days) and finds a
 * label's position in such an array. Month and day lists are cut short at today when the requested
 * year, or year and month, is the current one on the device clock, so the same arguments can give
 * different lengths on different days.
 */
package com.obbeza.m_main.widget.wheelview;

import java.util.Calendar;

/**
 * 获取滚轮数字对应的数组数据
 */
public class WheelViewUtils {
    //12个月
    public static int MONTH_NUM=12;
    //28天
    public static int DAY_NUM_28=28;
    //29天
    public static int DAY_NUM_29=29;
    //30天
    public static int DAY_NUM_30=30;
    //31天
    public static int DAY_NUM_31=31;
    //后缀
    public static String YEAR_STR="年";
    public static String MONTH_STR="月";
    public static String DAY_STR="日";

    //年数据
    public static String[] getYearEntries(int startyear,int endyear){
        // A reversed range gives null rather than an empty array, so callers must check for null;
        // equal bounds give an empty array.
        if(endyear<startyear)
        {
            return null;
        }
        // The end year is exclusive: startyear 2000 and endyear 2003 yield three labels, 2000年,
        // 2001年 and 2002年.
        String[] entries=new String[endyear-startyear];
        for (int i=startyear;i<endyear;i++){
            entries[i-startyear]=i+YEAR_STR;
        }
        return entries ;
    }
    //返回num在数组中的对应位置
    public static int getEntriesIndex( String[] entries,String num)
    {
        // Stays 0 when entries is null or empty or no label equals num, so a miss selects the
        // first item; with duplicates the loop runs on and the last match wins.
        int selectindex = 0;
        if (entries != null) {
            if (entries.length > 0) {
                for (int i = 0; i < entries.length; i++) {
                    if (entries[i].equals(num)) {
                        selectindex = i;
                    }
                }
            }
        }
        return selectindex;
    }

    //每月数据
    public static String[] getMonthEntries(int year){
        String[] entries;
        Calendar currt = Calendar.getInstance();
        int curryear=currt.get(Calendar.YEAR);
        //如果当前年等于传来数据的年
        if (year==curryear){
            int currmonth=currt.get(Calendar.MONTH)+1;
            entries=new String[currmonth];
            for (int i=0;i<currmonth;i++){
                // Single digits get a leading zero, so 3 becomes 03月 while 12 stays 12月.
                entries[i]=(i+1<10?"0"+(i+1):i+1)+MONTH_STR;
            }
        }else {//如果不等于传来数据的年,全部显示
            entries=new String[MONTH_NUM];
            for (int i=0;i<MONTH_NUM;i++){
                entries[i]=(i+1<10?"0"+(i+1):i+1)+MONTH_STR;
            }

        }
        return entries;
    }

    //天数据
    public static String[] getDayEntries(int year,int month){
        String[] entries;
        //用来全局控制 时间：年,月,日
        Calendar mdate = Calendar.getInstance();

        //设置为本月第一天
        mdate.set(Calendar.DAY_OF_MONTH, 1);
        mdate.set(Calendar.YEAR, year);
        mdate.set(Calendar.MONTH, month-1);
        int selectyear = mdate.get(Calendar.YEAR);
        int selectmonth = mdate.get(Calendar.MONTH) + 1;

        //当前时间  日
        Calendar currt = Calendar.getInstance();
        int currtyear= currt.get(Calendar.YEAR);
        int currtmonth = currt.get(Calendar.MONTH) + 1;
        int currtday = currt.get(Calendar.DAY_OF_MONTH);

        //如果当前选择的年月为当前年月
        if(selectyear==currtyear&&selectmonth==currtmonth)
        {
            // For the current year and month the list stops at today, so on the 9th it holds 01日
            // to 09日.
            entries=new String[currtday];
            for (int i=0;i<currtday;i++){
                entries[i]=(i+1<10?"0"+(i+1):i+1)+DAY_STR;
            }
        }else {
            // Actual length of the chosen month, 28 or 29 for February depending on leap year; the
            // 31 case also takes any other value through default.
            int month_day = mdate.getActualMaximum(Calendar.DATE);
            switch (month_day){
                case 28://2月
                    entries=new String[DAY_NUM_28];
                    for (int i=0;i<DAY_NUM_28;i++){
                        entries[i]=(i+1<10?"0"+(i+1):i+1)+DAY_STR;
                    }
                    break;
                case 29://2月
                    entries=new String[DAY_NUM_29];
                    for (int i=0;i<DAY_NUM_29;i++){
                        entries[i]=(i+1<10?"0"+(i+1):i+1)+DAY_STR;
                    }
                    break;
                case 30:
                    entries=new String[DAY_NUM_30];
                    for (int i=0;i<DAY_NUM_30;i++){
                        entries[i]=(i+1<10?"0"+(i+1):i+1)+DAY_STR;
                    }
                    break;
                case 31:
                default:
                    entries=new String[DAY_NUM_31];
                    for (int i=0;i<DAY_NUM_31;i++){
                        entries[i]=(i+1<10?"0"+(i+1):i+1)+DAY_STR;
                    }
                    break;
            }
        }



        return entries;
    }
}
