package response

// Names the screens use for payloads that ChildcareService declares in package model.
typealias VersionInfo = model.AppVersionResponse
typealias ChildListResponse = model.ChildResponse
typealias FunctionListResponse = model.FunctionResponse
typealias MessageCategoryResponse = model.DeliveryClassResponse
typealias AttendanceCategoryResponse = model.AttendanceClassResponse
typealias DeviceTokenResponse = model.DeviceRegisterResponse
typealias CardResponse = model.ChargeResponse
