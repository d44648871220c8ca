package de.cyletra.player.basic.ui.components.ad
