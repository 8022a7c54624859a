/*
 * Holds one user's profile as mutable String fields, each defaulting to empty so an instance can
 * exist before any field is set. VerifyUsersModelRes groups these into per-role lists.
 */
package com.school.littleflower_abids.models

class UserModel {
    var id: String = ""
    var user_id: String = ""
    var name: String = ""
    var code: String = ""
    var email: String = ""
    var mobile: String = ""
    var address: String = ""
    var users_type_id: String =""
    var users_type: String = ""
    var photo_url: String = ""
    var is_transport:  String = ""
    var college_id:  String= ""
    var course_id: String = ""
    var branch_id:  String= ""
    var section_id: String = ""
    var students_number:  String = ""
    var roll_number: String = ""
    var sex: String = ""
    var dob: String = ""
    var father_mobile: String = ""
    var blood_group: String = ""
    var sem_name: String = ""
    var sec_name: String = ""
    /**
     * auth_token sits here as well as in VerifyUsersModelRes.Data.
     */
    var auth_token:String=""

}
