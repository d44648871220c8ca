package de.obvovan.stern.ui.home.state
