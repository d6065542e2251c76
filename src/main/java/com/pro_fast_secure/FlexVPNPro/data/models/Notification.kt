package com.pro_fast_secure.FlexVPNPro.data.models

/** A message from the backend; time is in epoch milliseconds. */
class Notification(val id: Int, val title: String, val message: String, val time: Long)
