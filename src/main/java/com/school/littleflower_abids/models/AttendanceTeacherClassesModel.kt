/*
 * Pairs a status code with classes, each identified by semister and section ids.
 */
package com.school.littleflower_abids.models

class AttendanceTeacherClassesModel(val statusCode: String, val data: ArrayList<Data>) {
    class Data(val semister_id: String, val section_id: String, val class_name: String, val section: String)
}
