# Time expression model for TimeExpressionParser: the parts below are joined into one regular
# expression that finds the expressions in a text. N is a number in digits or Chinese numerals.
# [date: year-month-day, relative day, or weekday] [part of the day] [clock time]
(?:(?:[0-9零〇一二两三四五六七八九十]{2,4}年)?(?:[0-9零〇一二两三四五六七八九十]{1,3}月)?[0-9零〇一二两三四五六七八九十]{1,3}[日号]
|大后天|后天|明天|明日|明晚|明早|今天|今日|今晚|今早|昨天|前天
|(?:下下|下个|下|上个|上|本|这个|这)?(?:周|星期|礼拜)[一二三四五六七日天1-7])
(?:\s*(?:凌晨|清晨|早上|早晨|上午|中午|午后|下午|傍晚|晚上|夜里|夜间))?
(?:\s*(?:[0-9零〇一二两三四五六七八九十]{1,3}[点时](?:半|[一三]刻|[0-9零〇一二两三四五六七八九十]{1,3}分?)?|[0-9]{1,2}[:：][0-9]{2}))?
|(?:(?:凌晨|清晨|早上|早晨|上午|中午|午后|下午|傍晚|晚上|夜里|夜间)\s*)?
(?:[0-9零〇一二两三四五六七八九十]{1,3}[点时](?:半|[一三]刻|[0-9零〇一二两三四五六七八九十]{1,3}分?)?|[0-9]{1,2}[:：][0-9]{2})
