// Stand-in for the ad SDK, which is not served: its service and a plain implementation.
package com.xiang.yun.common.base.services

interface IModuleSceneAdService {
    val sdkVersionName: String
}

class StubSceneAdService : IModuleSceneAdService {
    override val sdkVersionName = "0.0.0-stub"
}
