package de.selleza.analytics.vgwort
