package com.module.imageeffect.entity

import java.io.Serializable

/**
 * The "extra" of a receivecmd task: the server group that runs it, like the server_group of the
 * other Extra classes.
 */
open class Extra3(var server_group: String = "3060ti") : Serializable
