#!/usr/bin/env python3
"""Builds the prebuilt databases in src/main/assets:
- attestation.db, read by AttestationDBUtils: provinces, their cities, hospitals by city, colleges
  by province and hospital sections;
- weather.db, read by DBUtilsweather for WeatherUtils: city_table (CITY, WEATHER_ID), the city
  keys of the weather service.
Small samples of public place and institution names, enough for the pickers and the home weather.
Run from the project's root: python3 build/make_asset_dbs.py [assets folder]"""
import os, sqlite3, sys

ASSETS = sys.argv[1] if len(sys.argv) > 1 else "src/main/assets"
VERSION = 1  # AttestationDBUtils.DB_VERSION and DBUtilsweather.DB_VERSION: raise together with the data

PROVINCES = [
    (1, "北京市", ["北京市"]),
    (2, "天津市", ["天津市"]),
    (3, "上海市", ["上海市"]),
    (4, "重庆市", ["重庆市"]),
    (5, "河北省", ["石家庄市", "唐山市", "保定市"]),
    (6, "山西省", ["太原市", "大同市"]),
    (7, "辽宁省", ["沈阳市", "大连市"]),
    (8, "吉林省", ["长春市", "吉林市"]),
    (9, "黑龙江省", ["哈尔滨市", "齐齐哈尔市"]),
    (10, "江苏省", ["南京市", "苏州市", "无锡市"]),
    (11, "浙江省", ["杭州市", "宁波市", "温州市"]),
    (12, "安徽省", ["合肥市", "芜湖市"]),
    (13, "福建省", ["福州市", "厦门市"]),
    (14, "江西省", ["南昌市", "赣州市"]),
    (15, "山东省", ["济南市", "青岛市", "烟台市"]),
    (16, "河南省", ["郑州市", "洛阳市"]),
    (17, "湖北省", ["武汉市", "宜昌市"]),
    (18, "湖南省", ["长沙市", "株洲市"]),
    (19, "广东省", ["广州市", "深圳市", "珠海市"]),
    (20, "海南省", ["海口市", "三亚市"]),
    (21, "四川省", ["成都市", "绵阳市"]),
    (22, "贵州省", ["贵阳市", "遵义市"]),
    (23, "云南省", ["昆明市", "大理白族自治州"]),
    (24, "陕西省", ["西安市", "宝鸡市"]),
    (25, "甘肃省", ["兰州市", "天水市"]),
    (26, "青海省", ["西宁市"]),
    (27, "台湾省", ["台北市"]),
    (28, "内蒙古自治区", ["呼和浩特市", "包头市"]),
    (29, "广西壮族自治区", ["南宁市", "桂林市"]),
    (30, "西藏自治区", ["拉萨市"]),
    (31, "宁夏回族自治区", ["银川市"]),
    (32, "新疆维吾尔自治区", ["乌鲁木齐市"]),
    (33, "香港特别行政区", ["香港"]),
    (34, "澳门特别行政区", ["澳门"]),
]

HOSPITALS = {
    "北京市": ["北京协和医院", "北京大学第一医院", "北京大学人民医院", "中国人民解放军总医院", "首都医科大学附属北京天坛医院"],
    "上海市": ["复旦大学附属中山医院", "复旦大学附属华山医院", "上海交通大学医学院附属瑞金医院"],
    "广州市": ["中山大学附属第一医院", "南方医科大学南方医院", "广东省人民医院"],
    "成都市": ["四川大学华西医院", "四川省人民医院"],
    "武汉市": ["华中科技大学同济医学院附属同济医院", "华中科技大学同济医学院附属协和医院", "武汉大学人民医院"],
    "杭州市": ["浙江大学医学院附属第一医院", "浙江大学医学院附属第二医院"],
    "南京市": ["江苏省人民医院", "南京鼓楼医院"],
    "西安市": ["西安交通大学第一附属医院", "空军军医大学西京医院"],
    "长沙市": ["中南大学湘雅医院", "中南大学湘雅二医院"],
    "天津市": ["天津医科大学总医院"],
    "重庆市": ["重庆医科大学附属第一医院"],
    "沈阳市": ["中国医科大学附属第一医院"],
    "济南市": ["山东大学齐鲁医院"],
    "郑州市": ["郑州大学第一附属医院"],
}

COLLEGES = {
    "北京市": ["北京大学医学部", "首都医科大学", "北京中医药大学", "北京协和医学院"],
    "上海市": ["复旦大学上海医学院", "上海交通大学医学院", "上海中医药大学"],
    "天津市": ["天津医科大学", "天津中医药大学"],
    "重庆市": ["重庆医科大学"],
    "辽宁省": ["中国医科大学", "大连医科大学"],
    "江苏省": ["南京医科大学", "南京中医药大学"],
    "浙江省": ["浙江大学医学院", "温州医科大学"],
    "山东省": ["山东大学齐鲁医学院", "青岛大学医学部"],
    "湖北省": ["华中科技大学同济医学院", "武汉大学医学部"],
    "湖南省": ["中南大学湘雅医学院"],
    "广东省": ["中山大学中山医学院", "南方医科大学", "广州医科大学"],
    "四川省": ["四川大学华西医学中心", "成都中医药大学"],
    "陕西省": ["西安交通大学医学部"],
    "河南省": ["郑州大学医学院"],
}

SECTIONS = ["内科", "心血管内科", "呼吸内科", "消化内科", "神经内科", "肾内科", "内分泌科", "血液科",
            "外科", "普外科", "骨科", "神经外科", "心胸外科", "泌尿外科", "妇产科", "儿科", "眼科",
            "耳鼻喉科", "口腔科", "皮肤科", "肿瘤科", "急诊科", "重症医学科", "麻醉科", "放射科",
            "超声科", "检验科", "病理科", "康复科", "中医科", "全科", "其他"]


WEATHER_CITIES = [
    ("北京", "101010100"), ("天津", "101030100"), ("上海", "101020100"), ("重庆", "101040100"),
    ("石家庄", "101090101"), ("太原", "101100101"), ("呼和浩特", "101080101"), ("沈阳", "101070101"),
    ("大连", "101070201"), ("长春", "101060101"), ("哈尔滨", "101050101"), ("南京", "101190101"),
    ("苏州", "101190401"), ("杭州", "101210101"), ("宁波", "101210401"), ("合肥", "101220101"),
    ("福州", "101230101"), ("厦门", "101230201"), ("南昌", "101240101"), ("济南", "101120101"),
    ("青岛", "101120201"), ("郑州", "101180101"), ("武汉", "101200101"), ("长沙", "101250101"),
    ("广州", "101280101"), ("深圳", "101280601"), ("南宁", "101300101"), ("海口", "101310101"),
    ("成都", "101270101"), ("贵阳", "101260101"), ("昆明", "101290101"), ("拉萨", "101140101"),
    ("西安", "101110101"), ("兰州", "101160101"), ("西宁", "101150101"), ("银川", "101170101"),
    ("乌鲁木齐", "101130101"),
]


def fresh(name):
    path = os.path.join(ASSETS, name)
    os.makedirs(ASSETS, exist_ok=True)
    if os.path.exists(path):
        os.remove(path)
    return sqlite3.connect(path)


def finish(db):
    db.execute("PRAGMA user_version = %d" % VERSION)
    db.commit()
    db.execute("VACUUM")
    db.close()


def weather():
    db = fresh("weather.db")
    db.execute("CREATE TABLE city_table (id INTEGER PRIMARY KEY, CITY TEXT NOT NULL, WEATHER_ID TEXT NOT NULL)")
    db.executemany("INSERT INTO city_table (CITY, WEATHER_ID) VALUES (?, ?)", WEATHER_CITIES)
    finish(db)


def attestation():
    db = fresh("attestation.db")
    db.executescript("""
        CREATE TABLE province (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
        CREATE TABLE city (id INTEGER PRIMARY KEY, name TEXT NOT NULL, province_id INTEGER NOT NULL);
        CREATE TABLE hospital (id INTEGER PRIMARY KEY, name TEXT NOT NULL, city_id INTEGER NOT NULL);
        CREATE TABLE college (id INTEGER PRIMARY KEY, name TEXT NOT NULL, province_id INTEGER NOT NULL);
        CREATE TABLE section (id INTEGER PRIMARY KEY, name TEXT NOT NULL);
        CREATE INDEX city_province ON city (province_id);
        CREATE INDEX hospital_city ON hospital (city_id);
        CREATE INDEX college_province ON college (province_id);
    """)
    city_id = 0
    for pid, pname, cities in PROVINCES:
        db.execute("INSERT INTO province (id, name) VALUES (?, ?)", (pid, pname))
        for cname in cities:
            city_id += 1
            db.execute("INSERT INTO city (id, name, province_id) VALUES (?, ?, ?)", (city_id, cname, pid))
            for h in HOSPITALS.get(cname, []):
                db.execute("INSERT INTO hospital (name, city_id) VALUES (?, ?)", (h, city_id))
        for c in COLLEGES.get(pname, []):
            db.execute("INSERT INTO college (name, province_id) VALUES (?, ?)", (c, pid))
    for s in SECTIONS:
        db.execute("INSERT INTO section (name) VALUES (?)", (s,))
    finish(db)


if __name__ == "__main__":
    attestation()
    weather()
