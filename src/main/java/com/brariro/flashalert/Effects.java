package com.brariro.flashalert;

/**
 * Timings and name of one flash pattern. No behaviour of its own.
 */
class Effects {
	int dash;//길게 켜진 후 시간
	int dot;// 불 켜진 후 시간 끌 때 사용
	String name; //패턴 이름
}
