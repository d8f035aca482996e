/*
 * Maps a solar month and day, or a lunar month and day, to a Chinese holiday or festival name by
 * comparing them against fixed values and reading the public string tables at fixed indices. The
 * two lookups are static and independent. Each returns an empty string when no branch matches, so
 * callers can test the result for emptiness.
 */
package com.lanvedor.holiday;

public final class HolidayCalendar {
    /**
     * Solar observance names, with several joined by a space where they share a date;
     * getSolarHoliday reads only five fixed indices, so inserting or reordering entries before
     * index 113 changes which names it returns.
     */
    public static String[] solarHolidays = new String[]
            {"元旦", "中国第十三亿人口日", "国际海关日", "世界湿地日", "国际声援南非日", "国际气象节",
            "西方情人节", "中国12亿人口日", "反对殖民制度斗争日 国际母语日", "第三世界青年日",
            "世界居住青年调查日", "国际海豹日", "全国爱耳日",
            "中国青年志愿者服务日 向雷锋同志学习纪念日", "世界青光眼日", "国际劳动妇女节",
            "植树节 孙中山逝世纪念日", "国际警察日", "国际消费者权益日",
            "手拉手情系贫困小伙伴全国统一行动日", "中国国医节", "世界林业节",
            "国际愚人节", "国际儿童图书日", "世界卫生日", "全国企业家活动日",
            "世界地球日", "世界法律日 世界图书和版权日",
            "世界青年反对殖民主义日 亚非新闻工作者日", "全国儿童预防接种宣传日",
            "世界知识产权日", "联谊城日", "全国交通安全反思日", "国际劳动节",
            "世界新闻自由日", "中国五四青年节 五四运动纪念日 科技传播日",
            "世界红十字日 世界微笑日", "国际护士节", "全国碘缺乏病防治日",
            "世界电信日", "国际博物馆日",
            "全国母乳喂养宣传日 中国学生营养日", "生物多样性国际日",
            "世界向人体条件挑战日", "‘五卅’反对帝国主义运动纪念日",
            "世界无烟日", "国际儿童节", "世界环境日", "全国爱眼日",
            "全国人口日", "世界防止沙漠化和干旱日", "世界难民日",
            "中国儿童慈善活动日", "国际奥林匹克日 世界手球日",
            "全国土地日", "国际禁毒日 国际宪章日",
            "世界青年联欢日", "建党节 香港回归纪念日 国际建筑日 亚洲三十亿人口日",
            "国际体育记者日", "中国人民抗日战争纪念日", "世界人口日",
            "世界语（言）创立日", "非洲妇女日", "中国人民解放军建军节",
            "国际电影节", "中国男子节（爸爸节）", "国际左撇子节", "日本正式宣布无条件投降日",
            "全国律师咨询日", "中国抗日战争胜利纪念日",
            "国际新闻工作者日 世界扫盲日", "中国教师节",
            "世界清洁地球日", "国际臭氧层保护日",
            "‘九一八’事件纪念日（中国国耻日）", "全国爱牙日", "国际和平日", "世界旅游日",
            "国庆节", "世界动物日", "世界邮政日",
            "辛亥革命纪念日 世界精神卫生日",
            "声援南非政治犯日", "中国少年先锋队诞辰日", "世界标准日",
            "国际盲人节", "世界粮食日", "世界消除贫困日", "世界传统医药日",
            "联合国日 世界发展信息日", "世界男性健康日",
            "世界勤俭日", "中国记者节",
            "中国消防宣传日", "世界青年节", "世界糖尿病日", "国际大学生节", "世界电视日 世界问候日",
            "世界艾滋病日", "废除一切形式奴役世界日",
            "世界残疾人日", "中国法制宣传日",
            "促进经济和社会发展资源人员国际日 世界弱能人士日", "国际民航日",
            "一二九运动纪念日 国际反腐败日 世界足球日", "世界人权日", "世界防治哮喘日",
            "西安事变纪念日", "南京大屠杀纪念日",
            "世界强化免疫日", "澳门回归纪念日", "国际篮球日", "平安夜", "圣诞节", "节礼节", "生物多样性国际日"
            , "光棍节"};

    /**
     * Each entry is a four-digit code, a space, then one or more names separated by spaces.
     */
    static String[] codedObservances = new String[]
            {"0110 黑人日", "0150 世界麻风日", "0520 国际母亲节",
            "0530 全国助残日", "0630 父亲节", "0911 劳动节",
            "0932 国际和平日", "0940 国际聋人节 世界儿童日", "0950 世界海事日",
            "1011 国际住房日", "1013 国际减轻自然灾害日(减灾日)", "1144 感恩节"};

    /**
     * getLunarFestival reaches only the first seven entries, and both eve branches use index 6.
     */
    public static String[] lunarFestivals = new String[]
            {"春节", "元宵节", "端午节", "中国七夕情人节", "中秋节", "重阳节",
            "除夕", "腊八节", "小年", "苗族妹妹节", "苗族龙船节", "彝族火把节",
            "寒食", "中元节-鬼节", "苗年", "下元节", "测试数据",};

    //月日
    public static String getSolarHoliday(int monthOfYear, int dayOfMonth){
        // Starts empty so that any date outside the five checked pairs returns an empty string
        // rather than null; for example, (10, 1) selects index 78 while (10, 2) falls through
        // every branch.
        String holiday = "";
        if (monthOfYear == 1 && dayOfMonth == 1) {//元旦
            holiday = solarHolidays[0];
        } else if (monthOfYear == 5 && dayOfMonth == 1) {//国际劳动节
            holiday = solarHolidays[33];
        } else if (monthOfYear == 9 && dayOfMonth == 10) {//教师节
            holiday = solarHolidays[71];
        } else if (monthOfYear == 10 && dayOfMonth == 1) {//国庆节
            holiday = solarHolidays[78];
        } else if (monthOfYear == 12 && dayOfMonth == 25) {//圣诞节
            holiday = solarHolidays[113];
        }
        return holiday;
    }

    /**
     * Month and day are compared as lunar values; the eve branches match only when chineseDay
     * equals lastChineseDay and both are 29, or both are 30.
     */
    public static String getLunarFestival(int monthOfYear, int chineseDay, int lastChineseDay){
        String lunarFestival = "";
        if (monthOfYear == 1 && chineseDay == 1) {//春节
            lunarFestival = lunarFestivals[0];
        } else if (monthOfYear == 1 && chineseDay == 15) {//元宵节
            lunarFestival = lunarFestivals[1];
        } else if (monthOfYear == 5 && chineseDay == 5) {//端午节
            lunarFestival = lunarFestivals[2];
        } else if (monthOfYear == 7 && chineseDay == 7) {//中国七夕情人节
            lunarFestival = lunarFestivals[3];
        } else if (monthOfYear == 8 && chineseDay == 15) {//中秋节
            lunarFestival = lunarFestivals[4];
        } else if (monthOfYear == 9 && chineseDay == 9) {//重阳节
            lunarFestival = lunarFestivals[5];
        } else if (monthOfYear == 12 && chineseDay == 29 && lastChineseDay==29) {//除夕
            lunarFestival = lunarFestivals[6];
        } else if (monthOfYear == 12 && chineseDay == 30 && lastChineseDay==30) {//除夕
            lunarFestival = lunarFestivals[6];
        }
        // Empty, never null, on no match, including month 12 when lastChineseDay is neither 29 nor
        // 30.
        return lunarFestival;
    }

}
