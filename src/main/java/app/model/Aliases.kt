package app.model

// Names the screens use for payloads that ChildcareService declares in package model.
typealias AttendDescendResponse = model.AttendanceRecordResponse
typealias MessageResponse = model.DeliveryMessageResponse
typealias ChildItem = model.ChildRecord
