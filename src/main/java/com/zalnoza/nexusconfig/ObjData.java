/*
 * Holds one catalog entry for a sky object. It stores names, magnitude, right ascension and
 * declination both as separate parts and as single values, plus size, angle and descriptive text.
 * The alignment handlers read the hour, minute, second and sign parts to build degree coordinates.
 */
package com.zalnoza.nexusconfig;

public class ObjData {
	String name;
	String altname;
	String constellation;
	float magnitude;
	float sb;
	float RAh;
	float RAm;
	float RAs;
	/**
	 * Multiplies the unsigned degree, minute and second parts, so it alone carries the
	 * declination's sign; e.g. -1 with 5° 30' gives -5.5 degrees.
	 */
	int DECsign;
	float DECd;
	float DECm;
	float DECs;

	double RA;
	double Dec;

	float w;
	float h;
	float angle;

	String object_type;
	String info;

	/**
	 * Every numeric argument except _RA, _Dec and _DECsign is narrowed from double to float.
	 */
	ObjData(	String _name,
			String _altname,
			String _constellation,
			double _magnitude,
			double _sb,
			double _RAh,
			double _RAm,
			double _RAs,
			int _DECsign,
			double _DECd,
			double _DECm,
			double _DECs,
			double _RA,
			double _Dec,
			double _w,
			double _h,
			double _angle,
			String _object_type,
			String _info)
	{
		this.name					= _name;
		this.altname 			= _altname;
		this.constellation 	= _constellation;
		this.magnitude 			= (float)_magnitude;
		this.sb 						= (float)_sb;
		this.RAh 						= (float)_RAh;
		this.RAm 						= (float)_RAm;
		this.RAs 						= (float)_RAs;
		this.DECsign 			= _DECsign;
		this.DECd					= (float)_DECd;
		this.DECm 					= (float)_DECm;
		this.DECs 					= (float)_DECs;
		this.RA 							= _RA;
		this.Dec 						= _Dec;
		this.w 							= (float)_w;
		this.h 							= (float)_h;
		this.angle 					= (float)_angle;
		this.object_type 			= _object_type;
		this.info 						= _info;
	}
}
