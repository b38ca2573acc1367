package com.ixtafen.number.draw.modules.createboard
