/*
 * Pairs a status code with a list of students.
 */
package com.school.littleflower_abids.models

class StudentListModel(val statusCode: String, val data: ArrayList<Data>) {
    /**
     * Every field is a var with a default of empty or false, so an entry can be built without
     * arguments and filled in later.
     */
    class Data {
            var isSelected :Boolean = false
            var user_id: String = ""
            var name: String = ""
            var students_number: String = ""
            var roll_number: String = ""
            var photo: String = ""
            var attendance_status: String = ""
    }
}
