package app.response

// Names the screens use for payloads that ChildcareService declares in package model.
typealias ProducerChannel = model.AttendanceMessageListResponse
typealias PaymentData = model.BillingListResponse
